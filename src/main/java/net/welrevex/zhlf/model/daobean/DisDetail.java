/*
 * A plain data record for one poor household's assistance details, filled from JSON by Gson
 * through the SerializedName keys and moved between Android components as a Parcelable. Every one
 * of its sixteen fields is a String, so times, phone numbers and descriptions stay in whatever
 * text form the server sent. writeToParcel and the Parcel constructor form one pair that must stay
 * in step: they write and read the fields in the same fixed order, and any field added to one must
 * be added to the other in the same position.
 */
package net.welrevex.zhlf.model.daobean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 贫困户实体。
 */
public class DisDetail implements Parcelable{
	/**
	 * 贫困户编码。
	 */
	@SerializedName("DisableID")
	private String disId;
	
	/**
	 * 采集时间。
	 */
	@SerializedName("UpdateTime")
	private String updateTime;
	
	/**
	 * 记录生成时间。
	 */
	@SerializedName("CreateTime")
	private String createTime;
	
	/**
	 * 扶贫情况说明。
	 */
	@SerializedName("SerIndDetail")
	private String serDetail;
	
	/**
	 * 致贫原因。
	 */
	@SerializedName("SerDevDetail")
	private String devDetail;

	/**
	 * 联系人。
	 */
	@SerializedName("Schemer")
	private String schemer;
	
	/**
	 * 联系电话。
	 */
	@SerializedName("SchemerPhone")
	private String schemerPhone;

	/**
	 * Filled from the JSON key SchemeTime. Like every field here it stays unparsed text, so any
	 * date format checks belong to the caller.
	 */
	@SerializedName("SchemeTime")
	private String schemerTime;

	/**
	 * 贫困户评级意见。
	 */
	@SerializedName("DisableIdea")
	private String rating;
	
	/**
	 * 扶贫特色产业（项目）。
	 */
	@SerializedName("SerOtherDev")
	private String serOtherDev;
	
	/**
	 * 帮扶责任单位。
	 */
	@SerializedName("SerDepart")
	private String serDepart;
	
	/**
	 * Filled from the JSON key SerTime and kept as raw text, like the other time fields.
	 */
	@SerializedName("SerTime")
	private String serTime;
	
	/**
	 * 走访户数/跟踪服务结果{（年）/（月）}。
	 */
	@SerializedName("SerResult")
	private String serResult;
	
	/**
	 * 特别说明。
	 */
	@SerializedName("SerRemark")
	private String serRemark;
	
	/**
	 * 走访时间/跟踪服务操作时间{（年）/（月）}。
	 */
	@SerializedName("SerUpdateTime")
	private String serUpdateTime;
	
	/**
	 * 帮扶资金来源。
	 */
	@SerializedName("SerFundSource")
	private String serFundSource;
	
	/**
	 * Leaves every field null. This is the constructor used when fields are filled later through
	 * the setters, and Gson can also use it before it writes the mapped keys.
	 */
	public DisDetail() {
		super();
	}
	/**
	 * Builds a record that carries only the household code, with every other field null. This
	 * suits a lookup key.
	 */
	public DisDetail(String disId) {
		super();
		this.disId = disId;
	}
	/**
	 * Sets the code and the two time fields only; all detail fields stay null until set.
	 */
	public DisDetail(String disId, String updateTime, String createTime) {
		super();
		this.disId = disId;
		this.updateTime = updateTime;
		this.createTime = createTime;
	}
	/**
	 * Takes the fields in the same order that writeToParcel uses, so a positional mistake here and
	 * one in the parcel order look alike and are easy to confuse.
	 */
	public DisDetail(String disId, String updateTime, String createTime, String serDetail, String devDetail,
			String schemer, String schemerPhone, String schemerTime, String rating, String serOtherDev,
			String serDepart, String serTime, String serResult, String serRemark, String serUpdateTime,
			String serFundSource) {
		super();
		this.disId = disId;
		this.updateTime = updateTime;
		this.createTime = createTime;
		this.serDetail = serDetail;
		this.devDetail = devDetail;
		this.schemer = schemer;
		this.schemerPhone = schemerPhone;
		this.schemerTime = schemerTime;
		this.rating = rating;
		this.serOtherDev = serOtherDev;
		this.serDepart = serDepart;
		this.serTime = serTime;
		this.serResult = serResult;
		this.serRemark = serRemark;
		this.serUpdateTime = serUpdateTime;
		this.serFundSource = serFundSource;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDevDetail() {
		return devDetail;
	}
	public String getDisId() {
		return disId;
	}
	public String getRating() {
		return rating;
	}
	public String getSchemer() {
		return schemer;
	}
	public String getSchemerPhone() {
		return schemerPhone;
	}
	public String getSchemerTime() {
		return schemerTime;
	}
	public String getSerDepart() {
		return serDepart;
	}
	public String getSerDetail() {
		return serDetail;
	}
	public String getSerFundSource() {
		return serFundSource;
	}
	public String getSerOtherDev() {
		return serOtherDev;
	}
	public String getSerRemark() {
		return serRemark;
	}
	public String getSerResult() {
		return serResult;
	}
	public String getSerTime() {
		return serTime;
	}
	public String getSerUpdateTime() {
		return serUpdateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDevDetail(String devDetail) {
		this.devDetail = devDetail;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setSchemer(String schemer) {
		this.schemer = schemer;
	}

	public void setSchemerPhone(String schemerPhone) {
		this.schemerPhone = schemerPhone;
	}

	public void setSchemerTime(String schemerTime) {
		this.schemerTime = schemerTime;
	}

	public void setSerDepart(String serDepart) {
		this.serDepart = serDepart;
	}

	public void setSerDetail(String serDetail) {
		this.serDetail = serDetail;
	}

	public void setSerFundSource(String serFundSource) {
		this.serFundSource = serFundSource;
	}

	public void setSerOtherDev(String serOtherDev) {
		this.serOtherDev = serOtherDev;
	}

	public void setSerRemark(String serRemark) {
		this.serRemark = serRemark;
	}

	public void setSerResult(String serResult) {
		this.serResult = serResult;
	}

	public void setSerTime(String serTime) {
		this.serTime = serTime;
	}

	public void setSerUpdateTime(String serUpdateTime) {
		this.serUpdateTime = serUpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Returns 0 because the record holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the sixteen strings in declaration order. Null fields are written as null strings and
	 * come back as null, so a partly filled record survives the round trip unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(disId);
		dest.writeString(updateTime);
		dest.writeString(createTime);
		dest.writeString(serDetail);
		dest.writeString(devDetail);
		dest.writeString(schemer);
		dest.writeString(schemerPhone);
		dest.writeString(schemerTime);
		dest.writeString(rating);
		dest.writeString(serOtherDev);
		dest.writeString(serDepart);
		dest.writeString(serTime);
		dest.writeString(serResult);
		dest.writeString(serRemark);
		dest.writeString(serUpdateTime);
		dest.writeString(serFundSource);
	}
	/**
	 * The Android framework looks up this public static field by name when it rebuilds a DisDetail
	 * from a Parcel, so the field must keep this name and these modifiers.
	 */
	public static final Parcelable.Creator<DisDetail> CREATOR = new Parcelable.Creator<DisDetail>(){
		@Override
		public DisDetail createFromParcel(Parcel source) {
			// Hands the whole Parcel to the reading constructor, which consumes the strings in
			// order.
			return new DisDetail(source);
		}

		@Override
		public DisDetail[] newArray(int size) {
			// Returns an array of nulls of the requested size, which the framework fills as it
			// reads.
			return new DisDetail[size];
		}
		
	};
	/**
	 * Reads exactly sixteen strings in the order writeToParcel wrote them. If a seventeenth field
	 * were written but not read here, the next value in a shared Parcel would be misread.
	 */
	public DisDetail(Parcel src){
		disId = src.readString();
		updateTime = src.readString();
		createTime = src.readString();
		serDetail = src.readString();
		devDetail = src.readString();
		schemer = src.readString();
		schemerPhone = src.readString();
		schemerTime = src.readString();
		rating = src.readString();
		serOtherDev = src.readString();
		serDepart = src.readString();
		serTime = src.readString();
		serResult = src.readString();
		serRemark = src.readString();
		serUpdateTime = src.readString();
		serFundSource = src.readString();
		}
}
