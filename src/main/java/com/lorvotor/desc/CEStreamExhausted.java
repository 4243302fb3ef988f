/*
 * An IOException subclass with no message or state of its own.
 */
package com.lorvotor.desc;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
