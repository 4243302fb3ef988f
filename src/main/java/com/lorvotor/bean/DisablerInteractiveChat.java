/*
 * A chat message tied to one disabled person's record, with plain getters and setters for its
 * fields. It holds the sender's name and role code, the content, and the creation and update
 * times. Jackson maps each field to the capitalized JSON key named in its annotation.
 */
package com.lorvotor.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 残疾人与专委的一条留言: 所属残疾人、发送人及其角色、内容 (文字或语音文件名)
 */
public class DisablerInteractiveChat implements Serializable {

	/**
	 * Reading and writing both use the annotated name, e.g. the JSON key "DisableID" fills and is
	 * written from disableID.
	 */
	@JsonProperty("ID")
	private String id;

	@JsonProperty("DisableID")
	private String disableID;

	@JsonProperty("UserName")
	private String userName;

	@JsonProperty("RoleCode")
	private String roleCode;

	@JsonProperty("Content")
	private String content;

	/**
	 * Both times are Date values, and their JSON form follows the mapper's date settings.
	 */
	@JsonProperty("CreateTime")
	private Date createTime;

	@JsonProperty("UpdateTime")
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisableID() {
		return disableID;
	}

	public void setDisableID(String disableID) {
		this.disableID = disableID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
