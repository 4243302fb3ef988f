/*
 * Carries one monthly-count row as a Jackson-mapped, Java-serializable bean: identity and
 * timestamps, unit level and department, a value under "SerIndeed" and twelve numbered parts, all
 * held as Strings. Those fields use the same JSON keys as in PPcSerBase, so the shared keys bind
 * to matching fields in both classes. This class has no count or total fields, so "IndeedCount",
 * "SerFund_NoDPF" and "SerIndeed_Sum" have no field here. Accessors read or write single fields,
 * with no shared state or call order.
 */
package com.lorvotor.ppc.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * @desc 延伸服务月度投入组数数据
 */
public class PPcSerMonthNum implements Serializable {
    /**
     *　返回ID
     */
    @JsonProperty("ID")
    private String id;

    /**
     *　返回创建时间
     */
    @JsonProperty("CreateTime")
    private Date createTime;

    /**
     *　返回修改时间
     */
    @JsonProperty("UpdateTime")
    private Date updateTime;

    /**
     *　返回DisableID
     */
    @JsonProperty("DisableID")
    private String disId;

    /**
     *　返回单位级别
     */
    @JsonProperty("UnitLevel")
    private String unitLevel;

    /**
     *　返回所属科室
     */
    @JsonProperty("DepartID")
    private String departID;

    /**
     *　返回延伸服务机构
     */
    @JsonProperty("SerIndeed")
    private String serIndFund;

    /**
     *　返回基金分解01
     */
    @JsonProperty("SerIndeed_01")
    private String serIndFund01;

    /**
     *　返回基金分解02
     */
    @JsonProperty("SerIndeed_02")
    private String serIndFund02;

    /**
     *　返回基金分解03
     */
    @JsonProperty("SerIndeed_03")
    private String serIndFund03;

    /**
     *　返回基金分解04
     */
    @JsonProperty("SerIndeed_04")
    private String serIndFund04;

    /**
     *　返回基金分解05
     */
    @JsonProperty("SerIndeed_05")
    private String serIndFund05;

    /**
     *　返回基金分解06
     */
    @JsonProperty("SerIndeed_06")
    private String serIndFund06;

    /**
     *　返回基金分解07
     */
    @JsonProperty("SerIndeed_07")
    private String serIndFund07;

    /**
     *　返回基金分解08
     */
    @JsonProperty("SerIndeed_08")
    private String serIndFund08;

    /**
     *　返回基金分解09
     */
    @JsonProperty("SerIndeed_09")
    private String serIndFund09;

    /**
     *　返回基金分解10
     */
    @JsonProperty("SerIndeed_10")
    private String serIndFund10;

    /**
     *　返回基金分解11
     */
    @JsonProperty("SerIndeed_11")
    private String serIndFund11;

    /**
     *　返回基金分解12
     */
    @JsonProperty("SerIndeed_12")
    private String serIndFund12;

    public PPcSerMonthNum(){}

    /**
     * Sets only disId, the "DisableID" value; new PPcSerMonthNum("D1") leaves the twelve parts and
     * all other fields null.
     */
    public PPcSerMonthNum(String disId) {
        this.disId = disId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getUnitLevel() {
        return unitLevel;
    }

    public void setUnitLevel(String unitLevel) {
        this.unitLevel = unitLevel;
    }

    public String getDepartID() {
        return departID;
    }

    public void setDepartID(String departID) {
        this.departID = departID;
    }

    /**
     * Returns the stored Date reference itself, so mutating it changes this record; getCreateTime
     * behaves the same.
     */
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

    /**
     * Unlike serIndFund01 to serIndFund12, this unnumbered field is bound to "SerIndeed", the key
     * PPcSerBase maps to serInd.
     */
    public String getSerIndFund() {
        return serIndFund;
    }

    public void setSerIndFund(String serIndFund) {
        this.serIndFund = serIndFund;
    }

    /**
     * Each numbered accessor pairs with the JSON key of the same number, so setSerIndFund07("3")
     * fills "SerIndeed_07"; values stay text and nothing in this class sums them.
     */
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

    public String getSerIndFund05() {
        return serIndFund05;
    }

    public void setSerIndFund05(String serIndFund05) {
        this.serIndFund05 = serIndFund05;
    }

    public String getSerIndFund06() {
        return serIndFund06;
    }

    public void setSerIndFund06(String serIndFund06) {
        this.serIndFund06 = serIndFund06;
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

    /**
     * The twelfth part is the last; the class has no total field, so any sum over the parts has to
     * be computed by callers after parsing each String.
     */
    public String getSerIndFund12() {
        return serIndFund12;
    }

    public void setSerIndFund12(String serIndFund12) {
        this.serIndFund12 = serIndFund12;
    }
}
