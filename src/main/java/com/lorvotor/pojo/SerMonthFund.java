/*
 * Holds the monthly allocation figures of one disable-table record: an overall SerIndeed value,
 * twelve month slots SerIndeed_01 to SerIndeed_12, a separate SerFund_NoDPF value, and the
 * creation and update times. Every amount is a string, so no parsing or arithmetic happens here
 * and no code ties the twelve months to the overall value. Instances are built empty for Jackson,
 * from an id alone, from an id with timestamps, or fully populated. They are then read and changed
 * through plain getters and setters.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 助老助残下拨资金月度
 */
public class SerMonthFund implements Serializable {
    /**
     * Links the monthly figures to their disable-table row; every constructor except the empty one
     * sets this field.
     */
    @JsonProperty("DisableID")
    private String disId;
    @JsonProperty("UpdateTime")
    private Date updateTime;
    @JsonProperty("CreateTime")
    private Date createTime;
    /**
     * The Java names say Fund while the JSON keys say SerIndeed, so code and payloads refer to the
     * same value by different names.
     */
    @JsonProperty("SerIndeed")
    private String serIndFund;
    /**
     * The suffixes 01 to 12 give one slot per month; a missing key leaves that slot null rather
     * than zero, so a caller that sums months must handle null.
     */
    @JsonProperty("SerIndeed_01")
    private String serIndFund01;
    @JsonProperty("SerIndeed_02")
    private String serIndFund02;
    @JsonProperty("SerIndeed_03")
    private String serIndFund03;
    @JsonProperty("SerIndeed_04")
    private String serIndFund04;
    @JsonProperty("SerIndeed_05")
    private String serIndFund05;
    @JsonProperty("SerIndeed_06")
    private String serIndFund06;
    @JsonProperty("SerIndeed_07")
    private String serIndFund07;
    @JsonProperty("SerIndeed_08")
    private String serIndFund08;
    @JsonProperty("SerIndeed_09")
    private String serIndFund09;
    @JsonProperty("SerIndeed_10")
    private String serIndFund10;
    @JsonProperty("SerIndeed_11")
    private String serIndFund11;
    @JsonProperty("SerIndeed_12")
    private String serIndFund12;
    /**
     * This has no counterpart in the monthly expenditure record, which otherwise uses the same
     * JSON keys.
     */
    @JsonProperty("SerFund_NoDPF")
    private String serFund_NoDPF;

    public SerMonthFund() {
    }

    public SerMonthFund(String disId) {
        this.disId = disId;
    }

    /**
     * The order is updateTime and then createTime; both are Date, so a call with the two swapped
     * compiles without error.
     */
    public SerMonthFund(String disId, Date updateTime, Date createTime) {
        this.disId = disId;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    /**
     * Assigns every field by position in declaration order, with the overall value before month 01
     * and serFund_NoDPF last; all amounts are strings, so the compiler catches no mixed-up
     * arguments.
     */
    public SerMonthFund(String disId, Date updateTime, Date createTime, String serIndFund, String serIndFund01, String serIndFund02, String serIndFund03, String serIndFund04, String serIndFund05, String serIndFund06, String serIndFund07, String serIndFund08, String serIndFund09, String serIndFund10, String serIndFund11, String serIndFund12, String serFund_NoDPF) {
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

    public String getSerFund_NoDPF() {
        return serFund_NoDPF;
    }

    public void setSerFund_NoDPF(String serFund_NoDPF) {
        this.serFund_NoDPF = serFund_NoDPF;
    }

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSerIndFund() {
        return serIndFund;
    }

    public void setSerIndFund(String serIndFund) {
        this.serIndFund = serIndFund;
    }

    public String getSerIndFund01() {
        return serIndFund01;
    }

    public void setSerIndFund01(String serIndFund01) {
        this.serIndFund01 = serIndFund01;
    }

    public String getSerIndFund02() {
        return serIndFund02;
    }

    public void setSerIndFund02(String serIndFund02) {
        this.serIndFund02 = serIndFund02;
    }

    public String getSerIndFund03() {
        return serIndFund03;
    }

    public void setSerIndFund03(String serIndFund03) {
        this.serIndFund03 = serIndFund03;
    }

    public String getSerIndFund04() {
        return serIndFund04;
    }

    public void setSerIndFund04(String serIndFund04) {
        this.serIndFund04 = serIndFund04;
    }

    /**
     * The month 06 accessors come before month 05 only in the source order; each still reads and
     * writes its own field.
     */
    public String getSerIndFund06() {
        return serIndFund06;
    }

    public void setSerIndFund06(String serIndFund06) {
        this.serIndFund06 = serIndFund06;
    }

    public String getSerIndFund05() {
        return serIndFund05;
    }

    public void setSerIndFund05(String serIndFund05) {
        this.serIndFund05 = serIndFund05;
    }

    public String getSerIndFund07() {
        return serIndFund07;
    }

    public void setSerIndFund07(String serIndFund07) {
        this.serIndFund07 = serIndFund07;
    }

    public String getSerIndFund08() {
        return serIndFund08;
    }

    public void setSerIndFund08(String serIndFund08) {
        this.serIndFund08 = serIndFund08;
    }

    public String getSerIndFund09() {
        return serIndFund09;
    }

    public void setSerIndFund09(String serIndFund09) {
        this.serIndFund09 = serIndFund09;
    }

    public String getSerIndFund10() {
        return serIndFund10;
    }

    public void setSerIndFund10(String serIndFund10) {
        this.serIndFund10 = serIndFund10;
    }

    public String getSerIndFund11() {
        return serIndFund11;
    }

    public void setSerIndFund11(String serIndFund11) {
        this.serIndFund11 = serIndFund11;
    }

    public String getSerIndFund12() {
        return serIndFund12;
    }

    public void setSerIndFund12(String serIndFund12) {
        this.serIndFund12 = serIndFund12;
    }
}
