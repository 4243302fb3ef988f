/*
 * An IOException subclass that carries only a caller-supplied message.
 */
package com.lorvotor.desc;

import java.io.IOException;

public class CEFormatException extends IOException {
    public CEFormatException(String msg) {
        super(msg);
    }
}
