/*
 * Holds one record of a total count, twelve per-month counts, an ID and two timestamps, all kept
 * as strings. Gson fills the fields from JSON through the serialized names, and Parcelable lets
 * Android pass the record between components. The Parcel constructor must read the sixteen strings
 * in exactly the order writeToParcel writes them: ID, update time, create time, total, then months
 * 01 to 12. That order differs from the field declaration order. The other members only get and
 * set single fields.
 */
package net.welrevex.zhlf.model.daobean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SerMonthNum implements Parcelable {
	/**
	 * Gson matches the JSON key in each annotation, not the Java field name, so the annotation
	 * strings decide which keys are read and the field names can change freely.
	 */
	@SerializedName("DisableID")
	private String disId;
	@SerializedName("SerIndeed")
	private String serIndFund;//当前总人次
	@SerializedName("SerIndeed_01")
	private String serIndFund01;//1月人次
	@SerializedName("SerIndeed_02")
	private String serIndFund02;//2月人次
	@SerializedName("SerIndeed_03")
	private String serIndFund03;//3月人次
	@SerializedName("SerIndeed_04")
	private String serIndFund04;//4月人次
	@SerializedName("SerIndeed_05")
	private String serIndFund05;//5月人次
	@SerializedName("SerIndeed_06")
	private String serIndFund06;//6月人次
	@SerializedName("SerIndeed_07")
	private String serIndFund07;//7月人次
	@SerializedName("SerIndeed_08")
	private String serIndFund08;//8月人次
	@SerializedName("SerIndeed_09")
	private String serIndFund09;//9月人次
	@SerializedName("SerIndeed_10")
	private String serIndFund10;//10月人次
	@SerializedName("SerIndeed_11")
	private String serIndFund11;//11月人次
	@SerializedName("SerIndeed_12")
	private String serIndFund12;//12月人次
	@SerializedName("UpdateTime")
	private String updateTime;//更新时间
	@SerializedName("CreateTime")
	private String createTime;

	/**
	 * Reads in the same order as writeToParcel, which is not the field declaration order. Adding,
	 * removing or reordering a field on one side without the other shifts every later value into
	 * the wrong field. Null strings round-trip because Parcel.writeString and readString both
	 * handle null.
	 */
	public SerMonthNum(Parcel in) {
		disId = in.readString();
		updateTime = in.readString();
		createTime = in.readString();
		serIndFund = in.readString();
		serIndFund01 = in.readString();
		serIndFund02 = in.readString();
		serIndFund03 = in.readString();
		serIndFund04 = in.readString();
		serIndFund05 = in.readString();
		serIndFund06 = in.readString();
		serIndFund07 = in.readString();
		serIndFund08 = in.readString();
		serIndFund09 = in.readString();
		serIndFund10 = in.readString();
		serIndFund11 = in.readString();
		serIndFund12 = in.readString();
	}

	/**
	 * Android looks up this public static field by name when it rebuilds the object from a Parcel.
	 * newArray returns an array of nulls of the given size.
	 */
	public static final Creator<SerMonthNum> CREATOR = new Creator<SerMonthNum>() {
		@Override
		public SerMonthNum createFromParcel(Parcel in) {
			return new SerMonthNum(in);
		}

		@Override
		public SerMonthNum[] newArray(int size) {
			return new SerMonthNum[size];
		}
	};

	public String getCreateTime() {
		return createTime;
	}

	public String getDisId() {
		return disId;
	}

	/**
	 * Values come back exactly as stored, possibly null. Callers must parse them to numbers
	 * themselves.
	 */
	public String getSerIndFund() {
		return serIndFund;
	}

	public String getSerIndFund01() {
		return serIndFund01;
	}

	public String getSerIndFund02() {
		return serIndFund02;
	}

	public String getSerIndFund03() {
		return serIndFund03;
	}

	public String getSerIndFund04() {
		return serIndFund04;
	}

	public String getSerIndFund05() {
		return serIndFund05;
	}

	public String getSerIndFund06() {
		return serIndFund06;
	}

	public String getSerIndFund07() {
		return serIndFund07;
	}

	public String getSerIndFund08() {
		return serIndFund08;
	}

	public String getSerIndFund09() {
		return serIndFund09;
	}

	public String getSerIndFund10() {
		return serIndFund10;
	}

	public String getSerIndFund11() {
		return serIndFund11;
	}

	public String getSerIndFund12() {
		return serIndFund12;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisId(String disId) {
		this.disId = disId;
	}

	public void setSerIndFund(String serIndFund) {
		this.serIndFund = serIndFund;
	}

	public void setSerIndFund01(String serIndFund01) {
		this.serIndFund01 = serIndFund01;
	}

	public void setSerIndFund02(String serIndFund02) {
		this.serIndFund02 = serIndFund02;
	}

	public void setSerIndFund03(String serIndFund03) {
		this.serIndFund03 = serIndFund03;
	}

	public void setSerIndFund04(String serIndFund04) {
		this.serIndFund04 = serIndFund04;
	}

	public void setSerIndFund05(String serIndFund05) {
		this.serIndFund05 = serIndFund05;
	}

	public void setSerIndFund06(String serIndFund06) {
		this.serIndFund06 = serIndFund06;
	}

	public void setSerIndFund07(String serIndFund07) {
		this.serIndFund07 = serIndFund07;
	}

	public void setSerIndFund08(String serIndFund08) {
		this.serIndFund08 = serIndFund08;
	}

	public void setSerIndFund09(String serIndFund09) {
		this.serIndFund09 = serIndFund09;
	}

	public void setSerIndFund10(String serIndFund10) {
		this.serIndFund10 = serIndFund10;
	}

	public void setSerIndFund11(String serIndFund11) {
		this.serIndFund11 = serIndFund11;
	}

	public void setSerIndFund12(String serIndFund12) {
		this.serIndFund12 = serIndFund12;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here defines the parcel layout that the Parcel constructor reads back. The
	 * flags are ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(disId);
		dest.writeString(updateTime);
		dest.writeString(createTime);
		dest.writeString(serIndFund);
		dest.writeString(serIndFund01);
		dest.writeString(serIndFund02);
		dest.writeString(serIndFund03);
		dest.writeString(serIndFund04);
		dest.writeString(serIndFund05);
		dest.writeString(serIndFund06);
		dest.writeString(serIndFund07);
		dest.writeString(serIndFund08);
		dest.writeString(serIndFund09);
		dest.writeString(serIndFund10);
		dest.writeString(serIndFund11);
		dest.writeString(serIndFund12);
	}

	/**
	 * Parameters follow the parcel order, not the declaration order. Positional callers must pass
	 * ID, update time, create time, total, then months 01 to 12.
	 */
	public SerMonthNum(String disId, String updateTime, String createTime, String serIndFund, String serIndFund01, String serIndFund02, String serIndFund03, String serIndFund04, String serIndFund05, String serIndFund06, String serIndFund07, String serIndFund08, String serIndFund09, String serIndFund10, String serIndFund11, String serIndFund12) {
		this.disId = disId;
		this.updateTime = updateTime;
		this.createTime = createTime;
		this.serIndFund = serIndFund;
		this.serIndFund01 = serIndFund01;
		this.serIndFund02 = serIndFund02;
		this.serIndFund03 = serIndFund03;
		this.serIndFund04 = serIndFund04;
		this.serIndFund05 = serIndFund05;
		this.serIndFund06 = serIndFund06;
		this.serIndFund07 = serIndFund07;
		this.serIndFund08 = serIndFund08;
		this.serIndFund09 = serIndFund09;
		this.serIndFund10 = serIndFund10;
		this.serIndFund11 = serIndFund11;
		this.serIndFund12 = serIndFund12;
	}

	/**
	 * Leaves every field null until the setters or Gson fill them.
	 */
	public SerMonthNum() {

	}
}
