/*
 * Holds one business code row together with the screen state attached to it. The stored data
 * arrives through three chained constructors. The eight-argument form fills the basic columns, and
 * the twenty-seven-argument form adds the flags, tips and photo settings. Both end in the
 * twenty-eight-argument form, which assigns every column including logicalCondition. Flags and
 * counts are kept as Strings. isFund is the only method here that reads one, and getValCondition
 * exposes fundCondition under a second name.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 业务代码 (basic.db 的 SitCode 与 SerCode): 服务与状况项的代码、条件与标志; selName、isIndeed 等为界面状态
 */
public class BusinessCode implements Serializable {

    /**
     * A boxed Long, so it is null for rows built with the default constructor.
     */
    private Long id;
    private String code;
    private String name;
    private String type;
    private String fundCondition;
    private String unitScope;
    private String valType;
    private String remark;
    /**
     * Each flag is a String that this class never interprets, except fundFlag in isFund. With the
     * eight-argument constructor all flags stay null.
     */
    private String baseFlag;
    private String orgFlag;
    private String pccFlag;
    private String applyFlag;
    /**
     * Read by isFund, which treats only "1" as true.
     */
    private String fundFlag;
    private String projectFlag;
    private String bodyFlag;
    private String principal;
    private String nameTip;
    private String reqTip;
    private String serTip;
    private String overSeerTip;
    private String analyseTip;
    /**
     * Stored alongside photoMaxNum and the separate photoCondition, none of which this class
     * interprets.
     */
    private String photoFlag;
    /**
     * Held as text like the flags, so a maximum photo count must be parsed by whoever reads it,
     * and the value may be null or empty.
     */
    private String photoMaxNum;
    private String provinceFlag;
    private String cityFlag;
    private String countyFlag;
    private String assessFlag;
    /**
     * Only the twenty-eight-argument constructor takes this directly; the other two constructors
     * leave it null.
     */
    private String logicalCondition;
    /**
     * selName through photoCondition are screen-side values. No constructor assigns them, so each
     * starts null and changes only through its setter.
     */
    private String selName;
    private String nameSuffix;
    private String desc;
    /**
     * A String rather than a boolean, so null is a third state, distinct from any value a caller
     * sets.
     */
    private String isIndeed;
    private String photoCondition;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public BusinessCode() {
    }

    /**
     * Supplies null for every column after remark, so baseFlag through logicalCondition all start
     * null. isFund then returns false because fundFlag is null.
     */
    public BusinessCode(Long id, String code, String name, String type, String fundCondition, String unitScope, String valType, String remark) {
        this(id, code, name, type, fundCondition, unitScope, valType, remark, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public BusinessCode(Long id, String code, String name, String type, String fundCondition, String unitScope, String valType, String remark, String baseFlag, String orgFlag, String pccFlag, String applyFlag, String fundFlag, String projectFlag, String bodyFlag, String principal, String nameTip, String reqTip, String serTip, String overSeerTip, String analyseTip, String photoFlag, String photoMaxNum, String provinceFlag, String cityFlag, String countyFlag, String assessFlag) {
        // Passes null as logicalCondition, so only callers of the full constructor get a logical
        // condition at construction.
        this(id, code, name, type, fundCondition, unitScope, valType, remark, baseFlag, orgFlag, pccFlag, applyFlag, fundFlag, projectFlag, bodyFlag, principal, nameTip, reqTip, serTip, overSeerTip, analyseTip, photoFlag, photoMaxNum, provinceFlag, cityFlag, countyFlag, assessFlag, null);
    }

    /**
     * Assigns each argument to the field of the same name without checks, so nulls and empty
     * strings are stored as given.
     */
    public BusinessCode(Long id, String code, String name, String type, String fundCondition, String unitScope, String valType, String remark, String baseFlag, String orgFlag, String pccFlag, String applyFlag, String fundFlag, String projectFlag, String bodyFlag, String principal, String nameTip, String reqTip, String serTip, String overSeerTip, String analyseTip, String photoFlag, String photoMaxNum, String provinceFlag, String cityFlag, String countyFlag, String assessFlag, String logicalCondition) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.fundCondition = fundCondition;
        this.unitScope = unitScope;
        this.valType = valType;
        this.remark = remark;
        this.baseFlag = baseFlag;
        this.orgFlag = orgFlag;
        this.pccFlag = pccFlag;
        this.applyFlag = applyFlag;
        this.fundFlag = fundFlag;
        this.projectFlag = projectFlag;
        this.bodyFlag = bodyFlag;
        this.principal = principal;
        this.nameTip = nameTip;
        this.reqTip = reqTip;
        this.serTip = serTip;
        this.overSeerTip = overSeerTip;
        this.analyseTip = analyseTip;
        this.photoFlag = photoFlag;
        this.photoMaxNum = photoMaxNum;
        this.provinceFlag = provinceFlag;
        this.cityFlag = cityFlag;
        this.countyFlag = countyFlag;
        this.assessFlag = assessFlag;
        this.logicalCondition = logicalCondition;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFundCondition() {
        return fundCondition;
    }

    public void setFundCondition(String fundCondition) {
        this.fundCondition = fundCondition;
    }

    public String getUnitScope() {
        return unitScope;
    }

    public void setUnitScope(String unitScope) {
        this.unitScope = unitScope;
    }

    public String getValType() {
        return valType;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBaseFlag() {
        return baseFlag;
    }

    public void setBaseFlag(String baseFlag) {
        this.baseFlag = baseFlag;
    }

    public String getOrgFlag() {
        return orgFlag;
    }

    public void setOrgFlag(String orgFlag) {
        this.orgFlag = orgFlag;
    }

    public String getPccFlag() {
        return pccFlag;
    }

    public void setPccFlag(String pccFlag) {
        this.pccFlag = pccFlag;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(String applyFlag) {
        this.applyFlag = applyFlag;
    }

    public String getFundFlag() {
        return fundFlag;
    }

    public void setFundFlag(String fundFlag) {
        this.fundFlag = fundFlag;
    }

    public String getProjectFlag() {
        return projectFlag;
    }

    public void setProjectFlag(String projectFlag) {
        this.projectFlag = projectFlag;
    }

    public String getBodyFlag() {
        return bodyFlag;
    }

    public void setBodyFlag(String bodyFlag) {
        this.bodyFlag = bodyFlag;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getNameTip() {
        return nameTip;
    }

    public void setNameTip(String nameTip) {
        this.nameTip = nameTip;
    }

    public String getReqTip() {
        return reqTip;
    }

    public void setReqTip(String reqTip) {
        this.reqTip = reqTip;
    }

    public String getSerTip() {
        return serTip;
    }

    public void setSerTip(String serTip) {
        this.serTip = serTip;
    }

    public String getOverSeerTip() {
        return overSeerTip;
    }

    public void setOverSeerTip(String overSeerTip) {
        this.overSeerTip = overSeerTip;
    }

    public String getAnalyseTip() {
        return analyseTip;
    }

    public void setAnalyseTip(String analyseTip) {
        this.analyseTip = analyseTip;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getPhotoMaxNum() {
        return photoMaxNum;
    }

    public void setPhotoMaxNum(String photoMaxNum) {
        this.photoMaxNum = photoMaxNum;
    }

    public String getProvinceFlag() {
        return provinceFlag;
    }

    public void setProvinceFlag(String provinceFlag) {
        this.provinceFlag = provinceFlag;
    }

    public String getCityFlag() {
        return cityFlag;
    }

    public void setCityFlag(String cityFlag) {
        this.cityFlag = cityFlag;
    }

    public String getCountyFlag() {
        return countyFlag;
    }

    public void setCountyFlag(String countyFlag) {
        this.countyFlag = countyFlag;
    }

    public String getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(String assessFlag) {
        this.assessFlag = assessFlag;
    }

    public String getLogicalCondition() {
        return logicalCondition;
    }

    public void setLogicalCondition(String logicalCondition) {
        // Lets rows built with the shorter constructors get a logical condition after
        // construction.
        this.logicalCondition = logicalCondition;
    }

    public String getSelName() {
        return selName;
    }

    public void setSelName(String selName) {
        this.selName = selName;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsIndeed() {
        return isIndeed;
    }

    public void setIsIndeed(String isIndeed) {
        this.isIndeed = isIndeed;
    }

    public String getPhotoCondition() {
        return photoCondition;
    }

    public void setPhotoCondition(String photoCondition) {
        this.photoCondition = photoCondition;
    }

    /**
     * 需要填写资金的项
     */
    public boolean isFund() {
        // Compares with the literal first, so a null fundFlag gives false rather than a
        // NullPointerException. Only the exact string "1" counts, so "0", " 1" or "true" all give
        // false.
        return "1".equals(fundFlag);
    }

    /** 取值条件 (即 fundCondition 列 valCondition) */
    public String getValCondition() {
        // There is no separate field: this reads fundCondition, so setFundCondition changes what
        // this returns. No setter exists under this name.
        return fundCondition;
    }

}
