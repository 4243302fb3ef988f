/*
 * Carries one summary row as a Jackson-mapped, Java-serializable bean: identity and timestamps, a
 * unit level and department, a value under "SerIndeed", a count, twelve numbered parts and two
 * totals. Every amount and count is held as a String, so values pass through unchanged and nothing
 * here parses them or ties the twelve parts to serIndeed_Sum. Several Java names differ from their
 * JSON keys; for example, disId is written as "DisableID", serInd as "SerIndeed" and serIndFund01
 * to serIndFund12 as "SerIndeed_01" to "SerIndeed_12". Accessors only read or write single fields,
 * with no shared state or required call order.
 */
package com.lorvotor.ppc.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * @desc 延伸服务月度结算汇总数据
 */
public class PPcSerBase implements Serializable {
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
    private String serInd;

    /**
     *　返回合计组数
     */
    @JsonProperty("IndeedCount")
    private String indeedCount;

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

    /**
     *　返回不含大病救助金额合计
     */
    @JsonProperty("SerFund_NoDPF")
    private String serFund_NoDPF;

    /**
     *　返回合计投入金额
     */
    @JsonProperty("SerIndeed_Sum")
    private String serIndeed_Sum;

    public PPcSerBase(){}

    /**
     * Sets only disId, the value under the JSON key "DisableID"; new PPcSerBase("D1") leaves every
     * other field null.
     */
    public PPcSerBase(String disId) {
        this.disId = disId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Date reference itself rather than a copy, so mutating it changes this
     * record; getCreateTime behaves the same.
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
     * Reads the field bound to the JSON key "SerIndeed"; PPcSerMonthNum binds the same key to its
     * serIndFund field, so that key fills a field in either class.
     */
    public String getSerInd() {
        return serInd;
    }

    public void setSerInd(String serInd) {
        this.serInd = serInd;
    }

    /**
     * The count stays text, so a value such as "12" must be parsed by callers before any
     * arithmetic.
     */
    public String getIndeedCount() {
        return indeedCount;
    }

    public void setIndeedCount(String indeedCount) {
        this.indeedCount = indeedCount;
    }

    public String getSerIndFund01() {
        return serIndFund01;
    }

    /**
     * The number in each part accessor matches its JSON key; setSerIndFund01 fills "SerIndeed_01",
     * and likewise setSerIndFund03("1200") fills "SerIndeed_03".
     */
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

    public String getSerIndFund12() {
        return serIndFund12;
    }

    public void setSerIndFund12(String serIndFund12) {
        this.serIndFund12 = serIndFund12;
    }

    /**
     * Total kept as text beside the twelve parts; no code here recomputes it when a part changes,
     * so a caller that edits a part must set this too if the two are to agree.
     */
    public String getSerIndeed_Sum() {
        return serIndeed_Sum;
    }

    public void setSerIndeed_Sum(String serIndeed_Sum) {
        this.serIndeed_Sum = serIndeed_Sum;
    }

    /**
     * Returns the stored text under JSON key "SerFund_NoDPF"; like the sum, it is set
     * independently of the twelve parts.
     */
    public String getSerFund_NoDPF() {
        return serFund_NoDPF;
    }

    public void setSerFund_NoDPF(String serFund_NoDPF) {
        this.serFund_NoDPF = serFund_NoDPF;
    }
}
