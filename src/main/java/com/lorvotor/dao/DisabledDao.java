/*
 * Assembles a blank Disabled record in memory from a DisBase and a DisDetail, and keeps an Android
 * Context passed in at construction.
 */
package com.lorvotor.dao;

import android.content.Context;

import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DisabledDao {
	
	private Context context;
	
	public DisabledDao(Context context) {
		this.context = context;
	}
	
	public List<Disabled> getDisableds() {

		StringBuilder strBuilder = new StringBuilder();

		return null;
	}
	
	/**
	 * 初始化一条添加记录 
	 */
	public void initAddData() {
		Disabled disabled = new Disabled();
		
		DisBase base = new DisBase();
		
		// A random UUID string serves as the DisBase id, so each call yields a distinct id without
		// consulting any store.
		UUID uuid = UUID.randomUUID();
		base.setId(uuid.toString());
		
		// Text fields default to empty strings rather than null, while a few take fixed codes
		// below.
		base.setName("");
		base.setIdentNum("");
		base.setBirthdate("");
		base.setDisableNum("");
		
		base.setDisableKind("");
		base.setDisableLevel("");
		base.setDisableReason("");
		base.setSex("");
		
		base.setCardStatus("3");
		base.setNation("");
		base.setEducation("");
		base.setUnitCode("");
		
		base.setMarriage("");
		base.setHukouKind("");
		base.setPolitical("");
		base.setPostcode("");
		
		base.setTelephone("");
		base.setMobilephone("");
		base.setGuardianName("");
		base.setHouseStatus("");
		
		// These three numeric fields start at 0, 1 and 1 instead of empty values.
		base.setHouseAveNum(0);
		base.setFamilySize(1);
		base.setDisableSize(1);
		base.setEcnomic("");
		
		base.setSitCode("");
		base.setSerReq("");
		base.setSerInd("");
		base.setNativePlace("");

		base.setAddress("");
		base.setIsPoor("");
		base.setIsLive("");
		base.setIsWord("");
		
		base.setEdu("");
		base.setSchool("");
		base.setFamilyDisable("");
		base.setInfoStatus("");
		
		base.setCheckFlag("");
		base.setSurveyStatus("");
		base.setSurveyFlag("");
		base.setFromSource("11");
		
		// A single Date read once gives the base and the detail identical create and update times,
		// down to the millisecond.
		Date currentDate = new Date();
		base.setCreateTime(currentDate);
		base.setUpdateTime(currentDate);
		
		base.setRemark("");
		base.setSynchFlag("1");
		base.setNotSchool("");
		base.setNotSchoolReason("");
		
		// The detail is given no disId, unlike the base, which receives a UUID above.
		DisDetail detail = new DisDetail();
		detail.setSerDetail("");
		detail.setSchemer("");
		detail.setSchemerPhone("");
		detail.setSchemerTime("");
		
		detail.setRating("");
		detail.setCreateTime(currentDate);
		detail.setUpdateTime(currentDate);
		
		disabled.setDisBase(base);
		disabled.setDisDetail(detail);
	}
}
