/*
 * Holds a user: name, password, kind, real name, disabled-person id, unit and role. Jackson skips
 * unknown JSON keys when reading it. The constructors fill the name, password and kind, and the
 * kind defaults to a platform user.
 */
package com.lorvotor.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorvotor.pojo.Role;
import com.lorvotor.pojo.Unit;

import java.io.Serializable;

/**
 * 登录用户: 请求时以 userJson 发送 (用户名与 MD5 密码), 登录后保存单位与角色
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

	public enum UserKind {
		UserPlat, Volunteer, DisableUser
	}

	private String id;
	private String userName;
	private String password;
	/**
	 * Stays a platform user unless a constructor or setter says otherwise.
	 */
	private UserKind userKind = UserKind.UserPlat;
	private String realName;
	/**
	 * When reading JSON, the key "DisableID" is accepted for this field besides its own name.
	 */
	@JsonAlias("DisableID")
	private String disId;
	private Unit unit;
	private Role role;

	public User() {
	}

	public User(String userName, String password, UserKind userKind) {
		this.userName = userName;
		this.password = password;
		this.userKind = userKind;
	}

	public User(String id, String userName, String password, UserKind userKind) {
		// Sets the name, password and kind through the three-argument constructor first, then the
		// id.
		this(userName, password, userKind);
		this.id = id;
	}

	/**
	 * 登录验证用: 默认平台用户
	 */
	public User(boolean remember, String userName, String password) {
		// Always builds a platform user from the name and password.
		this(userName, password, UserKind.UserPlat);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserKind getUserKind() {
		return userKind;
	}

	public void setUserKind(UserKind userKind) {
		this.userKind = userKind;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDisId() {
		return disId;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
