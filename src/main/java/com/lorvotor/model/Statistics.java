/*
 * Serializable holder for a title, a category name and a dictionary type. It is filled through one
 * of two constructors, then read or replaced with plain getters and setters.
 */
package com.lorvotor.model;

import java.io.Serializable;

/**
 * <ul>
 * <li>包名: com.lorvotor.model
 * <li>描述: 统计标题实体类
 * 
 */
public class Statistics implements Serializable {

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 类别名称
	 */
	private String classity;

	/**
	 * 字典类型
	 */
	private String dictType;

	/**
	 * 类别
	 * 
	 * @param title
	 * @param classity
	 */
	public Statistics(String title, String classity) {
		// This constructor does not set the dictionary type. It stays null until setDictType is
		// called, so getDictType returns null for such objects.
		this.title = title;
		this.classity = classity;
	}

	/**
	 * @param title
	 * @param classity
	 * @param dictType
	 */
	public Statistics(String title, String classity, String dictType) {
		super();
		this.title = title;
		this.classity = classity;
		this.dictType = dictType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClassity() {
		return classity;
	}

	public void setClassity(String classity) {
		this.classity = classity;
	}

	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}
}
