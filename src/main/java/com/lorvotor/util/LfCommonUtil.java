package com.lorvotor.util;

import android.view.View;
import android.view.ViewGroup;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 业务通用方法: 代码值串 "|$code$/&value&" 与 Map 互转, DES 加密, 视图启用
 */
public class LfCommonUtil {

	private static final Pattern CODE_ENTRY = Pattern.compile("\\$([^$|]*)\\$/&([^&]*)&");

	/**
	 * "|$a$/&1&|$b$/&2&" 转为 {a=1, b=2}; 空串为空 Map
	 */
	public static Map<String, String> getCodeMap(String codeStr) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (codeStr != null) {
			Matcher m = CODE_ENTRY.matcher(codeStr);
			while (m.find()) {
				map.put(m.group(1), m.group(2));
			}
		}
		return map;
	}

	/**
	 * getCodeMap 的逆转换
	 */
	public static String getCodeStr(Map<String, String> codeMap) {
		StringBuilder sb = new StringBuilder();
		if (codeMap != null) {
			for (Map.Entry<String, String> entry : codeMap.entrySet()) {
				sb.append("|$").append(entry.getKey()).append("$/&")
						.append(entry.getValue() == null ? "" : entry.getValue()).append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * DES/CBC/PKCS5Padding, 密钥前 8 字节兼作向量, 十六进制输出
	 */
	public static String desEncrypt(String value, String key) {
		try {
			byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
					new IvParameterSpec(keyBytes, 0, 8));
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 视图及其全部子视图的启用状态
	 */
	public static void setViewEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewEnabled(group.getChildAt(i), enabled);
			}
		}
	}
}
