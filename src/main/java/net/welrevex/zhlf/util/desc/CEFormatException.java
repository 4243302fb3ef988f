/*
 * An IOException subtype that only passes its message string up.
 */
package net.welrevex.zhlf.util.desc;

import java.io.IOException;

public class CEFormatException extends IOException
{

	public CEFormatException(String e)
	{
		super(e);
	}

}
