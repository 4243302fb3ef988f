/*
 * Carries one detail record as a Jackson-mapped, Java-serializable bean. It holds identity fields,
 * unit level and department, two free-text detail values, the schemer's name, phone and time, a
 * source, and service dates, a department, a result and a remark. Only createTime and updateTime
 * are Date; schemerTime, serUpdateTime and serTime are plain Strings whose format is whatever the
 * caller or the JSON supplies. Several keys differ from the Java names; for example, serDetail is
 * "SerIndDetail", devDetail is "SerDevDetail" and schemerTime is "SchemeTime". Each accessor
 * touches one field, with no shared state.
 */
package com.lorvotor.ppc.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class PPcSerDetail implements Serializable {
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
     *　返回申报政策外受益详情
     */
    @JsonProperty("SerIndDetail")
    private String serDetail;

    /**
     *　返回成员申报医疗救助情况（含参合、参保）及投入情况
     */
    @JsonProperty("SerDevDetail")
    private String devDetail;

    /**
     *　返回策划书制作人
     */
    @JsonProperty("Schemer")
    private String schemer;

    /**
     *　返回策划书制作人电话
     */
    @JsonProperty("SchemerPhone")
    private String schemerPhone;

    /**
     *　返回策划书预计完成时间
     */
    @JsonProperty("SchemeTime")
    private String schemerTime;

    /**
     *　返回策划书来源
     */
    @JsonProperty("FromSource")
    private String fromSource;

    /**
     *　返回延伸服务执行时间
     */
    @JsonProperty("SerUpdateTime")
    private String serUpdateTime;

    /**
     *　返回延伸服务执行部门
     */
    @JsonProperty("SerDepart")
    private String serDepart;

    /**
     *　返回延伸服务效果评估时间
     */
    @JsonProperty("SerTime")
    private String serTime;

    /**
     *　返回延伸服务效果评估
     */
    @JsonProperty("SerResult")
    private String serResult;

    /**
     *　返回备注
     */
    @JsonProperty("SerRemark")
    private String serRemark;

    public PPcSerDetail(){}

    /**
     * Sets only disId, read from and written to JSON as "DisableID", leaving every other field
     * null.
     */
    public PPcSerDetail(String disId) {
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
     * Returns the stored Date reference itself, so a caller that mutates it changes this record;
     * getCreateTime behaves the same.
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

    public String getSerDetail() {
        return serDetail;
    }

    public void setSerDetail(String serDetail) {
        this.serDetail = serDetail;
    }

    public String getDevDetail() {
        return devDetail;
    }

    public void setDevDetail(String devDetail) {
        this.devDetail = devDetail;
    }

    public String getSchemer() {
        return schemer;
    }

    public void setSchemer(String schemer) {
        this.schemer = schemer;
    }

    public String getSchemerPhone() {
        return schemerPhone;
    }

    public void setSchemerPhone(String schemerPhone) {
        this.schemerPhone = schemerPhone;
    }

    /**
     * Returns whatever text was stored under "SchemeTime"; no parsing or format check happens
     * here, unlike the Date-typed createTime.
     */
    public String getSchemerTime() {
        return schemerTime;
    }

    public void setSchemerTime(String schemerTime) {
        this.schemerTime = schemerTime;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * serUpdateTime is separate from updateTime: the former is free text under "SerUpdateTime",
     * the latter a Date under "UpdateTime", and setting one never changes the other.
     */
    public String getSerUpdateTime() {
        return serUpdateTime;
    }

    public void setSerUpdateTime(String serUpdateTime) {
        this.serUpdateTime = serUpdateTime;
    }

    public String getSerDepart() {
        return serDepart;
    }

    public void setSerDepart(String serDepart) {
        this.serDepart = serDepart;
    }

    public String getSerTime() {
        return serTime;
    }

    public void setSerTime(String serTime) {
        this.serTime = serTime;
    }

    public String getSerResult() {
        return serResult;
    }

    public void setSerResult(String serResult) {
        this.serResult = serResult;
    }

    public String getSerRemark() {
        return serRemark;
    }

    public void setSerRemark(String serRemark) {
        this.serRemark = serRemark;
    }
}
