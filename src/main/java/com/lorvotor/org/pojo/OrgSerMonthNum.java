/*
 * Holds one record that Jackson maps to and from JSON, with the same keys as OrgSerMonthFund
 * except SerFund_NoDPF. It has an ID, two Date timestamps, the DisableID and UserID strings, and
 * thirteen value strings under SerIndeed and SerIndeed_01 to SerIndeed_12. Its field and accessor
 * names repeat those of OrgSerMonthFund, so both types are filled the same way apart from that one
 * key. Values stay as strings and are never checked or totalled here.
 */
package com.lorvotor.org.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class OrgSerMonthNum  implements Serializable{
	
	@JsonProperty("CreateTime")
	private Date createTime;

	@JsonProperty("ID")
	private String id;

	/**
	 * There is no SerFund_NoDPF field here. With a default ObjectMapper, JSON carrying that key
	 * fails to read unless the mapper ignores unknown properties.
	 */
	@JsonProperty("SerIndeed")
	private String serIndFund;
	
	@JsonProperty("SerIndeed_01")
	private String serIndFund01;

	@JsonProperty("SerIndeed_02")
	private String serIndFund02;
	
	@JsonProperty("SerIndeed_03")
	private String serIndFund03;
	
	@JsonProperty("SerIndeed_04")
	private String serIndFund04;
	
	@JsonProperty("SerIndeed_05")
	private String serIndFund05;
	
	@JsonProperty("SerIndeed_06")
	private String serIndFund06;
	
	@JsonProperty("SerIndeed_07")
	private String serIndFund07;
	
	@JsonProperty("SerIndeed_08")
	private String serIndFund08;
	
	@JsonProperty("SerIndeed_09")
	private String serIndFund09;
	
	@JsonProperty("SerIndeed_10")
	private String serIndFund10;
	
	@JsonProperty("SerIndeed_11")
	private String serIndFund11;
	
	/**
	 * Each numbered key from 01 to 12 maps to its own field. A missing key leaves that field null,
	 * not zero or an empty string.
	 */
	@JsonProperty("SerIndeed_12")
	private String serIndFund12;
	
	@JsonProperty("UpdateTime")
	private Date updateTime;

	@JsonProperty("DisableID")
	private String disId;

	@JsonProperty("UserID")
	private String userId;
	
	
	/**
	 * Jackson uses this constructor to create the object before it sets fields from the JSON keys.
	 */
	public OrgSerMonthNum() {}
	
	/**
	 * Takes disId before userId, the same order as OrgSerMonthFund, and leaves every other field
	 * null.
	 */
	public OrgSerMonthNum(String disId, String userId) {
		this.disId=disId;
		this.userId=userId;
	}

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	/**
	 * Returns the value stored under the key SerIndeed. Jackson pairs this getter with the field
	 * serIndFund, so JSON output uses that key too.
	 */
	public String getSerIndFund() {
		return serIndFund;
	}

	public void setSerIndFund(String serIndFund) {
		this.serIndFund = serIndFund;
	}

	public String getSerIndFund02() {
		return serIndFund02;
	}

	public void setSerIndFund02(String serIndFund02) {
		this.serIndFund02 = serIndFund02;
	}

	public String getSerIndFund01() {
		return serIndFund01;
	}

	public void setSerIndFund01(String serIndFund01) {
		this.serIndFund01 = serIndFund01;
	}

	public String getSerIndFund03() {
		return serIndFund03;
	}

	public void setSerIndFund03(String serIndFund03) {
		this.serIndFund03 = serIndFund03;
	}

	public String getSerIndFund04() {
		return serIndFund04;
	}

	public void setSerIndFund04(String serIndFund04) {
		this.serIndFund04 = serIndFund04;
	}

	public String getSerIndFund05() {
		return serIndFund05;
	}

	public void setSerIndFund05(String serIndFund05) {
		this.serIndFund05 = serIndFund05;
	}

	public String getSerIndFund06() {
		return serIndFund06;
	}

	public void setSerIndFund06(String serIndFund06) {
		this.serIndFund06 = serIndFund06;
	}

	public String getSerIndFund07() {
		return serIndFund07;
	}

	public void setSerIndFund07(String serIndFund07) {
		this.serIndFund07 = serIndFund07;
	}

	public String getSerIndFund08() {
		return serIndFund08;
	}

	public void setSerIndFund08(String serIndFund08) {
		this.serIndFund08 = serIndFund08;
	}

	public String getSerIndFund09() {
		return serIndFund09;
	}

	public void setSerIndFund09(String serIndFund09) {
		this.serIndFund09 = serIndFund09;
	}

	public String getSerIndFund10() {
		return serIndFund10;
	}

	public void setSerIndFund10(String serIndFund10) {
		this.serIndFund10 = serIndFund10;
	}

	public String getSerIndFund11() {
		return serIndFund11;
	}

	public void setSerIndFund11(String serIndFund11) {
		this.serIndFund11 = serIndFund11;
	}

	public String getSerIndFund12() {
		return serIndFund12;
	}

	public void setSerIndFund12(String serIndFund12) {
		this.serIndFund12 = serIndFund12;
	}

}
