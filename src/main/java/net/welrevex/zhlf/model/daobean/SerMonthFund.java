/*
 * Holds one household's yearly assistance funding as one annual total plus twelve monthly amounts
 * and a note on where the money went, with a household code and two time fields. Gson fills it
 * using the SerializedName keys, where month n comes from SerIndeed_0n or SerIndeed_n. Android
 * passes it between components through the Parcelable pair writeToParcel and the Parcel
 * constructor, which must list the same seventeen strings in the same order. All amounts are kept
 * as text, and no arithmetic or checks happen in this class.
 */
package net.welrevex.zhlf.model.daobean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 贫困户每月投资情况。
 */
public class SerMonthFund implements Parcelable{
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
	 * 省扶贫资金年度累计。
	 */
	@SerializedName("SerIndeed")
	private String serIndFund;
	
	/**
	 * 一月份。
	 */
	@SerializedName("SerIndeed_01")
	private String serIndFund01;
	/**
	 * 二月份。
	 */
	@SerializedName("SerIndeed_02")
	private String serIndFund02;
	
	/**
	 * 三月份
	 */
	@SerializedName("SerIndeed_03")
	private String serIndFund03;

	/**
	 * 四月份。
	 */
	@SerializedName("SerIndeed_04")
	private String serIndFund04;

	/**
	 * 五月份。
	 */
	@SerializedName("SerIndeed_05")
	private String serIndFund05;

	/**
	 * 六月份。
	 */
	@SerializedName("SerIndeed_06")
	private String serIndFund06;

	/**
	 * 七月份。
	 */
	@SerializedName("SerIndeed_07")
	private String serIndFund07;

	/**
	 * 八月份。
	 */
	@SerializedName("SerIndeed_08")
	private String serIndFund08;

	/**
	 * 九月份。
	 */
	@SerializedName("SerIndeed_09")
	private String serIndFund09;

	/**
	 * 十月份。
	 */
	@SerializedName("SerIndeed_10")
	private String serIndFund10;

	/**
	 * 十一月份。
	 */
	@SerializedName("SerIndeed_11")
	private String serIndFund11;

	/**
	 * 十二月份。
	 */
	@SerializedName("SerIndeed_12")
	private String serIndFund12;
	
	/**
	 * 资金去向说明。
	 */
	@SerializedName("SerFund_NoDPF")
	private String serFund_NoDPF;

	
	/**
	 * Leaves all seventeen fields null so they can be filled by setters or by Gson after
	 * construction.
	 */
	public SerMonthFund() {
		
	}

	/**
	 * Creates a record keyed only by household code; the total and all months stay null.
	 */
	public SerMonthFund(String disId) {
		super();
		this.disId = disId;
	}

	/**
	 * Sets the code and both time fields; the amounts stay null until set.
	 */
	public SerMonthFund(String disId, String updateTime, String createTime) {
		super();
		this.disId = disId;
		this.updateTime = updateTime;
		this.createTime = createTime;
	}

	/**
	 * Parameters follow declaration order: code, two times, annual total, months one to twelve,
	 * then the note. Because all are Strings, shifting one by a position compiles but moves every
	 * amount into the wrong month.
	 */
	public SerMonthFund(String disId, String updateTime, String createTime, String serIndFund, String serIndFund01,
			String serIndFund02, String serIndFund03, String serIndFund04, String serIndFund05, String serIndFund06,
			String serIndFund07, String serIndFund08, String serIndFund09, String serIndFund10, String serIndFund11,
			String serIndFund12, String serFund_NoDPF) {
		super();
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
		this.serFund_NoDPF = serFund_NoDPF;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDisId() {
		return disId;
	}

	public String getSerFund_NoDPF() {
		return serFund_NoDPF;
	}

	/**
	 * The annual total is stored apart from the months. Nothing in this class keeps it equal to
	 * the sum of serIndFund01 through serIndFund12, so callers that change a month must update it
	 * themselves if they need the two to agree.
	 */
	public String getSerIndFund() {
		return serIndFund;
	}

	/**
	 * Month amounts are raw strings. To total them, parse each one and treat null or empty text as
	 * missing, since the server may omit months.
	 */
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

	/**
	 * December is the last month field, filled from SerIndeed_12.
	 */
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

	public void setSerFund_NoDPF(String serFund_NoDPF) {
		this.serFund_NoDPF = serFund_NoDPF;
	}

	/**
	 * Replaces the stored total only; it does not recompute it from the months.
	 */
	public void setSerIndFund(String serIndFund) {
		this.serIndFund = serIndFund;
	}

	/**
	 * Changes January only; the annual total is left as it was.
	 */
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
	 * Returns 0 because only strings are stored and no file descriptors need special handling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the household code, the two times, the annual total, months one to twelve and the
	 * note, in that order. Nulls are written as null strings and read back as null, so empty
	 * months survive the round trip unchanged.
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
		dest.writeString(serFund_NoDPF);
	}
	/**
	 * Android finds this public static field by name to rebuild SerMonthFund objects from a
	 * Parcel, so its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<SerMonthFund> CREATOR = new Parcelable.Creator<SerMonthFund>(){
		@Override
		public SerMonthFund createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which reads the strings in write order.
			return new SerMonthFund(source);
		}

		@Override
		public SerMonthFund[] newArray(int size) {
			// Returns an array of nulls of the given size for the framework to fill.
			return new SerMonthFund[size];
		}
		
	};
	/**
	 * Reads seventeen strings in exactly the order writeToParcel wrote them. Reordering either
	 * method without the other would move values between fields, for example a month amount into
	 * the annual total.
	 */
	public SerMonthFund(Parcel src){
		disId = src.readString();
		updateTime = src.readString();
		createTime = src.readString();
		serIndFund = src.readString();
		serIndFund01 = src.readString();
		serIndFund02 = src.readString();
		serIndFund03 = src.readString();
		serIndFund04 = src.readString();
		serIndFund05 = src.readString();
		serIndFund06 = src.readString();
		serIndFund07 = src.readString();
		serIndFund08 = src.readString();
		serIndFund09 = src.readString();
		serIndFund10 = src.readString();
		serIndFund11 = src.readString();
		serIndFund12 = src.readString();
		serFund_NoDPF = src.readString();
		}

}
