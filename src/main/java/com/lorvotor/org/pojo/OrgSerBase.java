/*
 * Jackson-mapped record whose JSON keys are PascalCase, such as DisableID and SerIndeed. The
 * no-argument constructor lets a deserializer build an empty object and fill it, while the
 * two-argument constructor starts a new record from its person and user ids.
 */
package com.lorvotor.org.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 机构服务主记录: 残疾人、服务用户、机构服务需求与已落实服务代码串
 */
public class OrgSerBase implements Serializable {
	@JsonProperty("ID")
	private String id;

	@JsonProperty("UpdateTime")
	private Date updateTime;

	@JsonProperty("CreateTime")
	private Date createTime;

	@JsonProperty("DisableID")
	private String disId;

	@JsonProperty("UserID")
	private String userId;

	@JsonProperty("SerReq")
	private String serReq;

	@JsonProperty("SerIndeed")
	private String serInd;

	/**
	 * Gives binding code an instance to create before the setters fill its fields.
	 */
	public OrgSerBase() {
	}

	/**
	 * 新的机构服务记录: 残疾人与服务用户
	 */
	public OrgSerBase(String disId, String userId) {
		// id, both timestamps and the two service strings stay null until set.
		this.disId = disId;
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSerReq() {
		return serReq;
	}

	public void setSerReq(String serReq) {
		this.serReq = serReq;
	}

	public String getSerInd() {
		return serInd;
	}

	public void setSerInd(String serInd) {
		this.serInd = serInd;
	}
}
