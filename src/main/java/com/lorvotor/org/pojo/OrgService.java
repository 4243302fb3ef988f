/*
 * Groups four separately mapped records under the JSON keys OrgSerBase, OrgSerDetail,
 * OrgSerMonthFund and OrgSerMonthNum. Jackson reads or writes them as one nested object.
 */
package com.lorvotor.org.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrgService {
	
	/**
	 * A key missing from the JSON, or given as null, leaves its field null. Each getter can
	 * therefore return null, and callers must check.
	 */
	@JsonProperty("OrgSerBase")
	private OrgSerBase orgSerBase;

	@JsonProperty("OrgSerDetail")
	private OrgSerDetail orgSerDetail;
	
	@JsonProperty("OrgSerMonthFund")
	private OrgSerMonthFund orgSerMonthFund;
	
	@JsonProperty("OrgSerMonthNum")
	private OrgSerMonthNum orgSerMonthNum;

	public OrgSerBase getOrgSerBase() {
		return orgSerBase;
	}

	public void setOrgSerBase(OrgSerBase orgSerBase) {
		this.orgSerBase = orgSerBase;
	}

	public OrgSerMonthFund getOrgSerMonthFund() {
		return orgSerMonthFund;
	}

	public void setOrgSerMonthFund(OrgSerMonthFund orgSerMonthFund) {
		this.orgSerMonthFund = orgSerMonthFund;
	}

	public OrgSerDetail getOrgSerDetail() {
		return orgSerDetail;
	}

	public void setOrgSerDetail(OrgSerDetail orgSerDetail) {
		this.orgSerDetail = orgSerDetail;
	}

	public OrgSerMonthNum getOrgSerMonthNum() {
		return orgSerMonthNum;
	}

	public void setOrgSerMonthNum(OrgSerMonthNum orgSerMonthNum) {
		this.orgSerMonthNum = orgSerMonthNum;
	}
	
}
