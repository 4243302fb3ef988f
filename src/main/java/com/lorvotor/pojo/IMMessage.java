/*
 * Immutable chat message: the constructor fixes all four values and there are no setters. It does
 * not implement Serializable.
 */
package com.lorvotor.pojo;

import java.util.Date;

/**
 * 聊天消息: 头像、发送人、内容与时间
 */
public class IMMessage {

	private int userAvatar;
	private String userName;
	private String message;
	/**
	 * The Date is kept as passed, and getSentDateTime hands back that same object.
	 */
	private Date sentDateTime;

	public IMMessage(int userAvatar, String userName, String message, Date sentDateTime) {
		this.userAvatar = userAvatar;
		this.userName = userName;
		this.message = message;
		this.sentDateTime = sentDateTime;
	}

	public int getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}

	public String getMessage() {
		return message;
	}

	public Date getSentDateTime() {
		return sentDateTime;
	}
}
