/*
 * An IOException subtype that carries no message; it has only the default constructor.
 */
package net.welrevex.zhlf.util.desc;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{

}
