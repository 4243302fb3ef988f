/*
 * Picks the tip text of a business code for one of four pages, and shows a page's filling guide in
 * a dialog.
 */
package com.lorvotor.controller;

import android.content.Context;

import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;

/**
 * 业务代码的提示: 需求、服务、督查、分析各页显示该代码的对应提示; 档案各页的说明
 */
public class GetTip {

	public enum Tip {
		REQTIP, SERTIP, OVERSEERTIP, ANALYSETIP
	}

	/**
	 * 代码在该页的提示, 无则为空
	 */
	public static String getTip(BusinessCode code, Tip tip) {
		if (code == null) return null;
		// ANALYSETIP falls to the default and returns the analysis tip.
		switch (tip) {
			case REQTIP:
				return code.getReqTip();
			case SERTIP:
				return code.getSerTip();
			case OVERSEERTIP:
				return code.getOverSeerTip();
			default:
				return code.getAnalyseTip();
		}
	}

	/**
	 * 档案第 page 页 (基本、状况、需求、服务...) 的填写说明
	 */
	public static void getDescription(Context context, int page, String roleGroup) {
		String[] pages = {"基本信息: 核对残疾人基本情况, 带*为必填项。", "基本状况: 勾选残疾人当前的实际状况。",
				"需求情况: 依据基本状况勾选残疾人的需求。", "服务情况: 记录已落实的服务及其时间、结果、资金。",
				"服务明细: 查看服务记录与评价。"};
		// A page number out of range, negative or too large, shows the last guide, e.g. page 9
		// shows the service-details text.
		String msg = page >= 0 && page < pages.length ? pages[page] : pages[pages.length - 1];
		DialogUtil.showConditionDialog(context, msg);
	}
}
