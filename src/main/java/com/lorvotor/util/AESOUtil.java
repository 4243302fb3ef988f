/*
 * Wraps the shared AESOperator so any encryption failure becomes an empty string; encrypt returns
 * null for null input without calling the operator.
 */
package com.lorvotor.util;

import com.lorvotor.desc.AESOperator;

public class AESOUtil {

	public static String encrypt(String whereSQL) {
		try {
			return whereSQL == null ? null : AESOperator.getInstance().encrypt(
					whereSQL);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String whereSQL) {
		try {
			return AESOperator.getInstance().decrypt(whereSQL);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
