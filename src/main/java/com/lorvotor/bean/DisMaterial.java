/*
 * Holds one record as read from or written to JSON: an id, a unit code, a delete flag, create and
 * update times, and twenty-four photo strings in letters A to F with slots 1 to 4 each. Jackson
 * maps each field to its capitalised JSON key through the JsonProperty annotations, and the
 * getters and setters only read and write the fields. The class is Serializable, so instances can
 * be written with Java serialization.
 */
package com.lorvotor.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Suppresses the warning for the missing serialVersionUID, so Java derives the ID from the class's
 * shape. Adding, removing or retyping a field changes it and stops older serialized copies from
 * reading back.
 */
@SuppressWarnings("serial")
public class DisMaterial implements Serializable {
	/**
	 * Jackson reads and writes this field under the key ID rather than id. The annotations on
	 * every field below do the same, so renaming a Java field does not change the JSON.
	 */
	@JsonProperty("ID")
	private String id;

	@JsonProperty("UnitCode")
	private String unitCode;

	/**
	 * A primitive, so a JSON object without DeleteFlag leaves it false, while the String and Date
	 * fields stay null when their keys are missing.
	 */
	@JsonProperty("DeleteFlag")
	private boolean deleteFlag;

	/**
	 * Jackson fills the Date fields using its configured date handling, so the JSON value must
	 * match that format or deserialisation fails.
	 */
	@JsonProperty("UpdateTime")
	private Date updateTime;

	@JsonProperty("CreateTime")
	private Date createTime;

	/**
	 * The first of the twenty-four photo fields; each keeps whatever string the JSON carries, and
	 * no check ties one slot to another.
	 */
	@JsonProperty("PhotoA1")
	private String photoA1;

	@JsonProperty("PhotoA2")
	private String photoA2; 

	@JsonProperty("PhotoA3")
	private String photoA3; 

	@JsonProperty("PhotoA4") 
	private String photoA4; 

	@JsonProperty("PhotoB1")
	private String photoB1; 

	@JsonProperty("PhotoB2") 
	private String photoB2; 

	@JsonProperty("PhotoB3") 
	private String photoB3; 

	@JsonProperty("PhotoB4") 
	private String photoB4; 

	@JsonProperty("PhotoC1")
	private String photoC1; 

	@JsonProperty("PhotoC2")
	private String photoC2; 

	@JsonProperty("PhotoC3") 
	private String photoC3; 

	@JsonProperty("PhotoC4") 
	private String photoC4; 

	@JsonProperty("PhotoD1") 
	private String photoD1; 

	@JsonProperty("PhotoD2") 
	private String photoD2; 

	@JsonProperty("PhotoD3") 
	private String photoD3; 

	@JsonProperty("PhotoD4") 
	private String photoD4; 

	@JsonProperty("PhotoE1") 
	private String photoE1;

	@JsonProperty("PhotoE2")
	private String photoE2; 

	@JsonProperty("PhotoE3") 
	private String photoE3; 

	@JsonProperty("PhotoE4") 
	private String photoE4; 

	@JsonProperty("PhotoF1") 
	private String photoF1; 

	@JsonProperty("PhotoF2")
	private String photoF2; 

	@JsonProperty("PhotoF3") 
	private String photoF3; 

	@JsonProperty("PhotoF4") 
	private String photoF4;

	/**
	 * Jackson needs this no-argument constructor to create the object before it fills the fields
	 * from JSON.
	 */
	public DisMaterial() {
		super();
	}

	/**
	 * Takes all twenty-nine values in field order: id, unitCode, deleteFlag, the two times, then
	 * photos A1 to A4, B1 to B4 and so on through F4. Every photo parameter is a String, so two
	 * swapped arguments compile without error and land in the wrong slots.
	 */
	public DisMaterial(String id, String unitCode, boolean deleteFlag,
			Date updateTime, Date createTime, String photoA1, String photoA2,
			String photoA3, String photoA4, String photoB1, String photoB2,
			String photoB3, String photoB4, String photoC1, String photoC2,
			String photoC3, String photoC4, String photoD1, String photoD2,
			String photoD3, String photoD4, String photoE1, String photoE2,
			String photoE3, String photoE4, String photoF1, String photoF2,
			String photoF3, String photoF4) {
		super();
		this.id = id;
		this.unitCode = unitCode;
		this.deleteFlag = deleteFlag;
		this.updateTime = updateTime;
		this.createTime = createTime;
		this.photoA1 = photoA1;
		this.photoA2 = photoA2;
		this.photoA3 = photoA3;
		this.photoA4 = photoA4;
		this.photoB1 = photoB1;
		this.photoB2 = photoB2;
		this.photoB3 = photoB3;
		this.photoB4 = photoB4;
		this.photoC1 = photoC1;
		this.photoC2 = photoC2;
		this.photoC3 = photoC3;
		this.photoC4 = photoC4;
		this.photoD1 = photoD1;
		this.photoD2 = photoD2;
		this.photoD3 = photoD3;
		this.photoD4 = photoD4;
		this.photoE1 = photoE1;
		this.photoE2 = photoE2;
		this.photoE3 = photoE3;
		this.photoE4 = photoE4;
		this.photoF1 = photoF1;
		this.photoF2 = photoF2;
		this.photoF3 = photoF3;
		this.photoF4 = photoF4;
	}

	/**
	 * The accessor pairs are not in field order. Each one only reads or writes its field without
	 * checks, so nulls pass through unchanged.
	 */
	public String getPhotoF4() {
		return photoF4;
	}

	public void setPhotoF4(String photoF4) {
		this.photoF4 = photoF4;
	}

	public String getPhotoA4() {
		return photoA4;
	}

	public void setPhotoA4(String photoA4) {
		this.photoA4 = photoA4;
	}

	public String getPhotoB3() {
		return photoB3;
	}

	public void setPhotoB3(String photoB3) {
		this.photoB3 = photoB3;
	}

	public String getPhotoB4() {
		return photoB4;
	}

	public void setPhotoB4(String photoB4) {
		this.photoB4 = photoB4;
	}

	public String getPhotoC3() {
		return photoC3;
	}

	public void setPhotoC3(String photoC3) {
		this.photoC3 = photoC3;
	}

	public String getPhotoC4() {
		return photoC4;
	}

	public void setPhotoC4(String photoC4) {
		this.photoC4 = photoC4;
	}

	public String getPhotoD3() {
		return photoD3;
	}

	public void setPhotoD3(String photoD3) {
		this.photoD3 = photoD3;
	}

	public String getPhotoD4() {
		return photoD4;
	}

	public void setPhotoD4(String photoD4) {
		this.photoD4 = photoD4;
	}

	public String getPhotoE2() {
		return photoE2;
	}

	public void setPhotoE2(String photoE2) {
		this.photoE2 = photoE2;
	}

	public String getPhotoE3() {
		return photoE3;
	}

	public void setPhotoE3(String photoE3) {
		this.photoE3 = photoE3;
	}

	public String getPhotoE4() {
		return photoE4;
	}

	public void setPhotoE4(String photoE4) {
		this.photoE4 = photoE4;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	/**
	 * Jackson links this is-getter to the deleteFlag property, so it is serialised under the
	 * DeleteFlag key.
	 */
	public boolean isDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	/**
	 * Returns the stored Date itself, so changing the returned object changes this record's update
	 * time too.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The same sharing applies here: the caller gets the stored creation Date, not a copy.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getPhotoA1() {
		return photoA1;
	}

	public void setPhotoA1(String photoA1) {
		this.photoA1 = photoA1;
	}

	public String getPhotoA2() {
		return photoA2;
	}

	public void setPhotoA2(String photoA2) {
		this.photoA2 = photoA2;
	}

	public String getPhotoA3() {
		return photoA3;
	}

	public void setPhotoA3(String photoA3) {
		this.photoA3 = photoA3;
	}

	public String getPhotoB1() {
		return photoB1;
	}

	public void setPhotoB1(String photoB1) {
		this.photoB1 = photoB1;
	}

	public String getPhotoB2() {
		return photoB2;
	}

	public void setPhotoB2(String photoB2) {
		this.photoB2 = photoB2;
	}

	public String getPhotoC1() {
		return photoC1;
	}

	public void setPhotoC1(String photoC1) {
		this.photoC1 = photoC1;
	}

	public String getPhotoC2() {
		return photoC2;
	}

	public void setPhotoC2(String photoC2) {
		this.photoC2 = photoC2;
	}

	public String getPhotoD1() {
		return photoD1;
	}

	public void setPhotoD1(String photoD1) {
		this.photoD1 = photoD1;
	}

	public String getPhotoD2() {
		return photoD2;
	}

	public void setPhotoD2(String photoD2) {
		this.photoD2 = photoD2;
	}

	public String getPhotoE1() {
		return photoE1;
	}

	public void setPhotoE1(String photoE1) {
		this.photoE1 = photoE1;
	}

	public String getPhotoF1() {
		return photoF1;
	}

	public void setPhotoF1(String photoF1) {
		this.photoF1 = photoF1;
	}

	public String getPhotoF2() {
		return photoF2;
	}

	public void setPhotoF2(String photoF2) {
		this.photoF2 = photoF2;
	}

	public String getPhotoF3() {
		return photoF3;
	}

	public void setPhotoF3(String photoF3) {
		this.photoF3 = photoF3;
	}

}
