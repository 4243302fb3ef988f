/*
 * Maps the server's common reply envelope through Jackson. Each field's @JsonProperty gives the
 * capitalised JSON key, such as IsSuccess, while the Java accessors keep lower-case names.
 */
package com.lorvotor.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务器统一返回: 是否成功、提示、数据 (JSON 串) 与附加信息
 */
public class GetData {

	@JsonProperty("IsSuccess")
	private boolean success;

	@JsonProperty("Message")
	private String message;

	/**
	 * Kept as a string, so any structure inside it is left as text by this class.
	 */
	@JsonProperty("Data")
	private String data;

	@JsonProperty("Extra")
	private String extra;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
