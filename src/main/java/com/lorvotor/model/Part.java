/*
 * Immutable pair of display name and code: the constructor fixes both, and no method changes them.
 */
package com.lorvotor.model;

import java.io.Serializable;

/**
 * 材料或照片的分类: 名称与代码
 */
public class Part implements Serializable {

	private String name;
	private String code;

	public Part(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
