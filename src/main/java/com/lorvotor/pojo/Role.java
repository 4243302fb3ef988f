/*
 * Serializable role record that can be built empty and filled with setters, or created in full by
 * the five-argument constructor. That constructor assigns id, roleCode, roleName, roleGroup and
 * remark in that order without checks.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 角色: roleGroup 决定首页与功能
 */
public class Role implements Serializable {

	private String id;
	private String roleCode;
	private String roleName;
	private String roleGroup;
	private String remark;

	/**
	 * Leaves all five fields null.
	 */
	public Role() {
	}

	/**
	 * All five arguments are Strings, so swapping roleCode and roleName compiles but stores each
	 * value in the wrong field.
	 */
	public Role(String id, String roleCode, String roleName, String roleGroup, String remark) {
		this.id = id;
		this.roleCode = roleCode;
		this.roleName = roleName;
		this.roleGroup = roleGroup;
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleGroup() {
		return roleGroup;
	}

	public void setRoleGroup(String roleGroup) {
		this.roleGroup = roleGroup;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
