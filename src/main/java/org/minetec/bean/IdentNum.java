/*
 * Reads fields by fixed position from a trimmed number; any length other than 15 or 18 yields an
 * empty date, age 0 and sex 0.
 */
package org.minetec.bean;

/**
 * 身份证号 (15 或 18 位): 出生日期、年龄与性别位
 */
public class IdentNum {

	private final int currYear;
	private final String identNum;

	public IdentNum(int currYear, String identNum) {
		this.currYear = currYear;
		this.identNum = identNum == null ? "" : identNum.trim();
	}

	/**
	 * 出生日期 yyyyMMdd, 号码不合规时为空串
	 */
	private String birthdate() {
		if (identNum.length() == 18) {
			return identNum.substring(6, 14);
		} else if (identNum.length() == 15) {
			// The 15-character form carries a two-digit year, so "19" is prefixed to give eight
			// characters.
			return "19" + identNum.substring(6, 12);
		}
		return "";
	}

	/**
	 * 出生日期 yyyy-MM-dd
	 */
	public String getBithdateStr() {
		String date = birthdate();
		if (date.length() != 8) {
			return "";
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	/**
	 * 按配置年份计算的周岁 (年份差)
	 */
	public int getAge() {
		String date = birthdate();
		try {
			// Non-digit year characters make parseInt throw, and the catch returns 0.
			return currYear - Integer.parseInt(date.substring(0, 4));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 性别位: 奇数为男, 偶数为女
	 */
	public int getSex() {
		int index = identNum.length() == 18 ? 16 : identNum.length() == 15 ? 14 : -1;
		if (index < 0 || !Character.isDigit(identNum.charAt(index))) {
			// 0 here reads the same as an even digit.
			return 0;
		}
		return identNum.charAt(index) - '0';
	}
}
