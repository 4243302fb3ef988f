/*
 * Holds one validation result in plain mutable fields; nothing here runs a check, so the caller
 * sets each field.
 */
package com.lorvotor.model;

/**
 * 提交前校验的结果: 是否通过, 未通过的字段 (代码与名称) 和提示
 */
public class CheckObj {

	/**
	 * Starts true, so an object nobody has touched reads as passed until setIsPass(false) is
	 * called.
	 */
	private boolean isPass = true;
	private String message;
	private String viewCode;
	private String viewName;
	private String type;

	public boolean isPass() {
		return isPass;
	}

	public void setIsPass(boolean isPass) {
		this.isPass = isPass;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
