/*
 * Static helpers for null and empty checks, lenient number parsing with defaults, matching against
 * "|"-separated options, counting substrings, and regex checks of input formats. Each regex check
 * goes through matches, which needs the whole value to match and returns false for null.
 */
package org.minetec.util;

import java.util.regex.Pattern;

/**
 * 字符串判断与转换
 */
public class CharSeqUtil {

	public static boolean isNullOrEmpty(Object value) {
		// Uses toString().trim(), so a whitespace-only value such as "  " counts as empty.
		return value == null || value.toString().trim().length() == 0;
	}

	public static boolean isEmpty(CharSequence value) {
		return value == null || value.length() == 0;
	}

	public static int parseInt(Object value, int defValue) {
		try {
			// Any failure returns defValue, including a null value, which throws on toString. For
			// example, " 12 " gives 12, while "1.5" or "abc" gives defValue.
			return Integer.parseInt(value.toString().trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static long parseLong(Object value, long defValue) {
		try {
			return Long.parseLong(value.toString().trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static float parseFloat(Object value, float defValue) {
		try {
			return Float.parseFloat(value.toString().trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * value 等于 options 中以 "|" 分隔的任一项
	 */
	public static boolean isEquals(Object value, String options) {
		if (value == null || options == null) {
			return false;
		}
		// The "|" is escaped because split takes a regex. Each option is compared exactly and
		// case-sensitively with value.toString(), so value 2 with "1|2|3" gives true and "2 "
		// gives false.
		for (String option : options.split("\\|")) {
			if (option.equals(value.toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * sub 在 value 中出现的次数
	 */
	public static int computeSame(String value, String sub) {
		if (isEmpty(value) || isEmpty(sub)) {
			return 0;
		}
		int count = 0;
		// The next search starts after the end of the last match, so matches never overlap: "aaaa"
		// with "aa" counts 2, not 3.
		for (int i = value.indexOf(sub); i >= 0; i = value.indexOf(sub, i + sub.length())) {
			count++;
		}
		return count;
	}

	private static boolean matches(String regex, CharSequence value) {
		// Pattern.matches needs the whole value to match, not just part of it.
		return value != null && Pattern.matches(regex, value);
	}

	public static boolean isAllChinese(CharSequence value) {
		return matches("[\\u4e00-\\u9fa5]+", value);
	}

	public static boolean isHaveChinese(CharSequence value) {
		return value != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(value).find();
	}

	public static boolean isChineseChrnum(CharSequence value) {
		return matches("[\\u4e00-\\u9fa5A-Za-z0-9]+", value);
	}

	public static boolean isIdentNum(CharSequence value) {
		// Accepts 15 digits, or 17 digits followed by a digit or X/x.
		return matches("\\d{15}|\\d{17}[\\dXx]", value);
	}

	public static boolean isMobilePhone(CharSequence value) {
		return matches("1\\d{10}", value);
	}

	public static boolean isTelephone(CharSequence value) {
		// An optional area code of 0 plus 2 or 3 digits, with an optional hyphen, then 7 or 8
		// digits. For example, "010-12345678" and "1234567" both pass.
		return matches("(0\\d{2,3}-?)?\\d{7,8}", value);
	}

	public static boolean isTeleMobilePhone(CharSequence value) {
		return isMobilePhone(value) || isTelephone(value);
	}

	public static boolean isPositiveNumber(CharSequence value) {
		// The regex runs first, so parseDouble only sees digits with an optional fraction and
		// cannot throw. "0" and "0.00" fail the > 0 test, and "-1" or ".5" fail the regex.
		return matches("\\d+(\\.\\d+)?", value) && Double.parseDouble(value.toString()) > 0;
	}

	public static boolean isPostCode(CharSequence value) {
		return matches("\\d{6}", value);
	}

	public static boolean isAddress(CharSequence value) {
		return matches("[\\u4e00-\\u9fa5A-Za-z0-9#\\-()（）]+", value);
	}

	/**
	 * 6到15位的数字和字母组合
	 */
	public static boolean isLegalPassword(CharSequence value) {
		// The two lookaheads need at least one digit and one letter, and the main class allows
		// only letters and digits.
		return matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,15}", value);
	}

	/**
	 * 6到10位的字母加数字
	 */
	public static boolean isPassword(CharSequence value) {
		return matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,10}", value);
	}
}
