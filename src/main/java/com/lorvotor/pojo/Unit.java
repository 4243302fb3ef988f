/*
 * Serializable value holder for one unit: its code, name, parent code and a free remark. It is
 * filled either through the four-argument constructor or through the no-argument constructor plus
 * setters. UnitTextView builds its tree root with the full constructor and puts the string "true"
 * in the remark slot.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 单位 (basic.db 的 Unit 表, 登录用户的所属单位)
 */
public class Unit implements Serializable {

	private String unitCode;
	private String unitName;
	private String parentCode;
	private String remark;

	public Unit() {
	}

	public Unit(String unitCode, String unitName, String parentCode, String remark) {
		this.unitCode = unitCode;
		this.unitName = unitName;
		this.parentCode = parentCode;
		this.remark = remark;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
