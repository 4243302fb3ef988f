/*
 * Holds one item record as a mutable bean that Jackson maps to and from JSON whose keys are
 * capitalized names such as "ID" and "ApplySer", and that can also be Java-serialized. Callers
 * fill it through the setters, or Jackson populates the private fields. No field is validated,
 * derived or defaulted, so any value left unset stays null.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * No constructor is declared, so the compiler supplies the public no-argument one that Jackson
 * uses before filling fields. No serialVersionUID is declared either, so the JVM derives one from
 * the class shape. Adding, removing or renaming a field therefore makes previously serialized
 * bytes unreadable.
 */
public class BItem implements Serializable {

    @JsonProperty("ID")
    private String id;
    /**
     * Dates go through Jackson's Date handling, so their JSON form depends on the ObjectMapper's
     * date settings. The getters return the stored Date object itself, so a caller that mutates it
     * changes this record.
     */
    @JsonProperty("UpdateTime")
    private Date updateTime;
    @JsonProperty("CreateTime")
    private Date createTime;
    @JsonProperty("Name")
    private String name;
    @JsonProperty("Code")
    private String code;
    @JsonProperty("ApplySer")
    private String applySer;
    /**
     * The flag fields are free text. Nothing here restricts them to particular values, so their
     * meaning is decided by the code that reads them.
     */
    @JsonProperty("DeleteFlag")
    private String deleteFlag;
    @JsonProperty("UnitCode")
    private String unitCode;
    @JsonProperty("FundCondition")
    private String fundCondition;
    @JsonProperty("SerContent")
    private String serContent;
    @JsonProperty("ApplyExplain")
    private String applyExplain;
    /**
     * CapitalLimit is kept as a String, so amounts arrive and leave exactly as written, with no
     * numeric parsing or rounding.
     */
    @JsonProperty("CapitalLimit")
    private String capitalLimit;
    @JsonProperty("PolicyBasis")
    private String policyBasis;
    @JsonProperty("Remark")
    private String remark;
    @JsonProperty("ApplyCondition")
    private String applyCondition;
    @JsonProperty("PhotoCondition")
    private String photoCondition;
    @JsonProperty("PhotoFlag")
    private String photoFlag;
    @JsonProperty("AuditFlag")
    private String auditFlag;

    public String getPhotoCondition() {
        return photoCondition;
    }

    public void setPhotoCondition(String photoCondition) {
        this.photoCondition = photoCondition;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }



    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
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
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getApplySer() {
        return applySer;
    }
    public void setApplySer(String applySer) {
        this.applySer = applySer;
    }
    public String getDeleteFlag() {
        return deleteFlag;
    }
    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
    public String getUnitCode() {
        return unitCode;
    }
    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
    public String getFundCondition() {
        return fundCondition;
    }
    public void setFundCondition(String fundCondition) {
        this.fundCondition = fundCondition;
    }
    public String getSerContent() {
        return serContent;
    }
    public void setSerContent(String serContent) {
        this.serContent = serContent;
    }
    public String getApplyExplain() {
        return applyExplain;
    }
    public void setApplyExplain(String applyExplain) {
        this.applyExplain = applyExplain;
    }
    public String getCapitalLimit() {
        return capitalLimit;
    }
    public void setCapitalLimit(String capitalLimit) {
        this.capitalLimit = capitalLimit;
    }
    public String getPolicyBasis() {
        return policyBasis;
    }
    public void setPolicyBasis(String policyBasis) {
        this.policyBasis = policyBasis;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getApplyCondition() {
        return applyCondition;
    }
    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }
}
