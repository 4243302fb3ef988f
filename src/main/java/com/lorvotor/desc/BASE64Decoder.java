/*
 * Uses java.util.Base64's MIME decoder, which also skips any character outside the Base64
 * alphabet, such as the "\r\n" that BASE64Encoder writes.
 */
package com.lorvotor.desc;

import java.io.IOException;
import java.util.Base64;

/**
 * BASE64 解码 (忽略换行); 内容无效时为 CEFormatException
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new CEFormatException(e.getMessage());
		}
	}
}
