/*
 * Mutable holder for device details, read and written through plain accessors: imei, phone_Model,
 * oS_Ver and ip, with no checks and every field null until set.
 */
package com.lorvotor.pojo;

/**
 * 登录设备信息
 */
public class UserInfo {

	private String imei;
	private String phone_Model;
	private String oS_Ver;
	private String ip;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPhone_Model() {
		return phone_Model;
	}

	public void setPhone_Model(String phone_Model) {
		this.phone_Model = phone_Model;
	}

	public String getoS_Ver() {
		return oS_Ver;
	}

	public void setoS_Ver(String oS_Ver) {
		this.oS_Ver = oS_Ver;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
