/*
 * The MIME encoder ends each line with "\r\n"; one final "\n" is then appended.
 */
package com.lorvotor.desc;

import java.util.Base64;

/**
 * BASE64 编码 (每 76 字符换行)
 */
public class BASE64Encoder {

	public String encodeBuffer(byte[] bytes) {
		return Base64.getMimeEncoder().encodeToString(bytes) + "\n";
	}
}
