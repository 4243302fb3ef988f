/*
 * Hashing and encryption helpers. MD5HexEncrypt returns the UTF-8 MD5 digest as lowercase hex, and
 * DESEncrypt returns DES ciphertext in Base64. Both return null on any exception.
 */
package org.minetec.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密
 */
public class EnDecryptUtil {

	public static String MD5HexEncrypt(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
				// exactly two hex digits and the result is 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * DES/CBC/PKCS5Padding, 密钥前8字节兼作向量, Base64 输出
	 */
	public static String DESEncrypt(String value, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// A key with fewer than 8 UTF-8 bytes makes DESKeySpec or IvParameterSpec throw, and
			// the catch turns that into null.
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
					new IvParameterSpec(keyBytes, 0, 8));
			// NO_WRAP keeps the Base64 output on one line with no line breaks.
			return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}
}
