package com.lorvotor.bean;

/**
 * 机构用户类
 */
public class OrgUser extends User {
	
}
