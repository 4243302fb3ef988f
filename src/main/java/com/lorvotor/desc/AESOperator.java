package com.lorvotor.desc;

import utils.AesUtils;

/**
 * whereSQL 的 AES 加解密 (与服务器约定的密钥), 由 AesUtils 完成
 */
public class AESOperator {
	private static final AESOperator instance = new AESOperator();

	public static AESOperator getInstance() {
		return instance;
	}

	public String encrypt(String text) {
		return AesUtils.INSTANCE.encrypt(text);
	}

	public String decrypt(String text) {
		return AesUtils.INSTANCE.decrypt(text);
	}
}
