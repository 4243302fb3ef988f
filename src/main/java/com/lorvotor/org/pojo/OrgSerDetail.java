/*
 * Holds one record that Jackson reads from or writes as JSON; in places the @JsonProperty keys
 * differ from the Java field names. Two fields are parsed as Date and the rest stay as raw
 * strings. Jackson builds the object with the no-argument constructor and fills each field from
 * its key. Code can instead use the two-argument constructor to set only the two ID fields first.
 */
package com.lorvotor.org.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class OrgSerDetail implements Serializable {
	/**
	 * Jackson turns this key's value into a Date, by default from epoch milliseconds or an
	 * ISO-style date string. An unparseable value fails the whole read.
	 */
	@JsonProperty("CreateTime")
	private Date createTime;
	
	/**
	 * The JSON key SerDevDetail maps to devDetail, not to a field named like the key, so search by
	 * the key when tracing data.
	 */
	@JsonProperty("SerDevDetail")
	private String devDetail;

	@JsonProperty("ID")
	private String id;

	/**
	 * Stored under the key DisableIdea, although the field and its accessors are named rating.
	 */
	@JsonProperty("DisableIdea")
	private String rating;
	
	@JsonProperty("Schemer")
	private String schemer;
	
	@JsonProperty("SchemerPhone")
	private String schemerPhone;
	
	@JsonProperty("SchemeTime")
	private String schemerTime;
	
	@JsonProperty("SerDepart")
	private String serDepart;

	@JsonProperty("SerIndDetail")
	private String serDetail;

	@JsonProperty("SerRemark")
	private String serRemark;

	@JsonProperty("SerResult")
	private String serResult;

	/**
	 * Kept as a plain string with no date parsing, unlike createTime and updateTime. Whatever
	 * format the sender uses passes through unchanged.
	 */
	@JsonProperty("SerTime")
	private String serTime;

	@JsonProperty("SerUpdateTime")
	private String serUpdateTime;

	@JsonProperty("UpdateTime")
	private Date updateTime;

	@JsonProperty("UserID")
	private String userId;
	
	@JsonProperty("DisableID")
	private String disId;
	
	
	public OrgSerDetail() {
		
	}
	
	/**
	 * 设置初始值
	 * @param disId 残疾人id
	 * @param userId 机构id
	 */
	public OrgSerDetail(String disId,String userId) {
		// The parameters come in the order disId, userId. Swapping the arguments silently stores
		// each ID in the other field.
		this.userId=userId; 
		this.disId=disId;
	}

	public String getSerUpdateTime() {
		return serUpdateTime;
	}

	public void setSerUpdateTime(String serUpdateTime) {
		this.serUpdateTime = serUpdateTime;
	}

	public String getSerDepart() {
		return serDepart;
	}

	public void setSerDepart(String serDepart) {
		this.serDepart = serDepart;
	}

	public String getSerTime() {
		return serTime;
	}

	public void setSerTime(String serTime) {
		this.serTime = serTime;
	}

	public String getSerResult() {
		return serResult;
	}

	public void setSerResult(String serResult) {
		this.serResult = serResult;
	}

	public String getSerRemark() {
		return serRemark;
	}

	public void setSerRemark(String serRemark) {
		this.serRemark = serRemark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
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

	public String getSerDetail() {
		return serDetail;
	}

	public void setSerDetail(String serDetail) {
		this.serDetail = serDetail;
	}

	public String getDevDetail() {
		return devDetail;
	}

	public void setDevDetail(String devDetail) {
		this.devDetail = devDetail;
	}

	public String getSchemer() {
		return schemer;
	}

	public void setSchemer(String schemer) {
		this.schemer = schemer;
	}

	public String getSchemerPhone() {
		return schemerPhone;
	}

	public void setSchemerPhone(String schemerPhone) {
		this.schemerPhone = schemerPhone;
	}

	public String getSchemerTime() {
		return schemerTime;
	}

	public void setSchemerTime(String schemerTime) {
		this.schemerTime = schemerTime;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
	
	
}
