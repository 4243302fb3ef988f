package com.lorvotor.bean;

/**
 * 督查用户
 */
@SuppressWarnings("serial")
public class OverSeerUser extends User {
	
}
