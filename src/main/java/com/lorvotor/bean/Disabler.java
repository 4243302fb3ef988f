/*
 * A user whose kind is set to DisableUser when it is created.
 */
package com.lorvotor.bean;

/**
 * 残疾人用户 (用户名为身份证号)
 */
public class Disabler extends User {

	public Disabler() {
		setUserKind(UserKind.DisableUser);
	}
}
