/*
 * Carries one apply item for a support scheme as a plain Jackson-bound bean: each private field
 * maps to the PascalCase JSON key in its @JsonProperty, and the getters and setters only read or
 * write that field. Besides the item's own data (code, count, fund and bank details), it holds
 * three parallel sets of review fields for the community, town and county levels. Each set has a
 * Ser value, a count, an idea, a flag, a manager and a time. No method enforces an order between
 * the levels or any link between those counts and Fund.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * As in Analyze, no serialVersionUID is declared, so any change to the field list changes the
 * derived one and breaks reading bytes serialized earlier.
 */
public class ApplyItem implements Serializable {

    /**
     * This uses the same JSON key as ApplyFile, so both beans carry this value under one name.
     * Nothing here checks that the referenced record exists.
     */
    @JsonProperty(value = "ApplyMainID")
    private String applyMainID;

    @JsonProperty(value = "SyncFlag")
    private String syncFlag;

    /**
     * 银行在审核过程中的意见
     */
    @JsonProperty(value = "BankRemark")
    private String bankRemark;

    /**
     * 基础资金描述
     */
    @JsonProperty(value = "FundBase")
    private String fundBase;

    /**
     * 规模化资金描述
     */
    @JsonProperty(value = "FundScale")
    private String fundScale;

    /**
     * 资金上限描述
     */
    @JsonProperty(value = "FundMax")
    private String fundMax;

    @JsonProperty(value = "ID")
    private String id;

    /**
     * A primitive boolean, so an absent key leaves false. Analyze and ApplyFile hold the same
     * DeleteFlag key as a String.
     */
    @JsonProperty(value = "DeleteFlag")
    private boolean deleteFlag;

    @JsonProperty(value = "UpdateTime")
    private Date updateTime;

    @JsonProperty(value = "CreateTime")
    private Date createTime;

    /**
     * 所属专项
     */
    @JsonProperty(value = "DisableID")
    private String disId;

    /**
     * 银行
     * 专项编码
     */
    @JsonProperty(value = "Code")
    private String code;

    /**
     * 银行对专项的备注
     */
    @JsonProperty(value = "ApplySer")
    private String applySer;


    /**
     * 产业扶持的数量（单位亩）
     */
    @JsonProperty(value = "ApplyCount")
    private int applyCount;

    /**
     * 备注
     */
    @JsonProperty(value = "Remark")
    private String remark;

    /**
     * The field is named disEval but bound to "DisableEval". getDisEval and setDisEval pair with
     * this field by name, so renaming the field without its accessors would expose them as a
     * second JSON property called disEval.
     */
    @JsonProperty(value = "DisableEval")
    private String disEval;

    @JsonProperty(value = "EvalDetail")
    private String evalDetail;

    /**
     * 资金
     */
    @JsonProperty(value = "Fund")
    private Integer fund;

    /**
     * 银行类型（农商行，村镇银行）
     */
    @JsonProperty(value = "BankType")
    private String bankType;

    /**
     * 银行账号
     */
    @JsonProperty(value = "BankNum")
    private String bankNum;

    /**
     * 社区 意见（包括意见说明）
     */
    @JsonProperty(value = "CommunitySer")
    private String communitySer;

    /**
     * 社区资金
     */
    @JsonProperty(value = "CommunityCount")
    private int communityCount;

    /**
     * CommunityIdea, CommunityManager and CommunityTime complete the community-level set begun by
     * CommunitySer, CommunityCount and CommunityFlag. The town and county sets below repeat the
     * same six-part shape.
     */
    @JsonProperty(value = "CommunityIdea")
    private String communityIdea;

    /**
     * 是否同意，字段值是本地字典项
     */
    @JsonProperty(value = "CommunityFlag")
    private String communityFlag;

    @JsonProperty(value = "CommunityManager")
    private String communityManager;

    @JsonProperty(value = "CommunityTime")
    private Date communityTime;

    /**
     * The town-level fields mirror the community set. Nothing here requires the community values
     * to be filled before these, or these before the county ones.
     */
    @JsonProperty(value = "TownSer")
    private String townSer;

    /**
     * Like CommunityCount, CountyCount and ApplyCount, this is a primitive int, so an absent key
     * leaves 0, and under Jackson's default a JSON null also becomes 0. A zero therefore cannot be
     * told apart from a value never entered, whereas Fund, an Integer, can stay null.
     */
    @JsonProperty(value = "TownCount")
    private int townCount;

    @JsonProperty(value = "TownIdea")
    private String townIdea;

    @JsonProperty(value = "TownManager")
    private String townManager;

    @JsonProperty(value = "TownFlag")
    private String townFlag;

    @JsonProperty(value = "TownTime")
    private Date townTime;

    /**
     * The county set is the last of the three review sets and has the same six parts as the
     * community and town sets.
     */
    @JsonProperty(value = "CountySer")
    private String countySer;

    @JsonProperty(value = "CountyCount")
    private int countyCount;

    @JsonProperty(value = "CountyIdea")
    private String countyIdea;

    @JsonProperty(value = "CountyFlag")
    private String countyFlag;

    @JsonProperty(value = "CountyManager")
    private String countyManager;

    @JsonProperty(value = "CountyTime")
    private Date countyTime;

    /**
     * 扶持条件
     */
    @JsonProperty(value = "ApplyCondition")
    private String applyCondition;


    /**
     * 表类型的来源数据
     */
    @JsonProperty(value = "FromSource")
    private String fromSource;

    public String getApplyMainID() {
        return applyMainID;
    }

    public void setApplyMainID(String applyMainID) {
        this.applyMainID = applyMainID;
    }

    public String getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getBankRemark() {
        return bankRemark;
    }

    public void setBankRemark(String bankRemark) {
        this.bankRemark = bankRemark;
    }

    public String getFundBase() {
        return fundBase;
    }

    public void setFundBase(String fundBase) {
        this.fundBase = fundBase;
    }

    public String getFundScale() {
        return fundScale;
    }

    public void setFundScale(String fundScale) {
        this.fundScale = fundScale;
    }

    public String getFundMax() {
        return fundMax;
    }

    public void setFundMax(String fundMax) {
        this.fundMax = fundMax;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The boolean getter uses the is- prefix, which Jackson recognises, so it maps onto the same
     * DeleteFlag property as the field.
     */
    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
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

    /**
     * The field and its accessors use disId while the JSON key is "DisableID", the same key
     * ApplyFile uses for its disableID field.
     */
    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getApplySer() {
        return applySer;
    }

    public void setApplySer(String applySer) {
        this.applySer = applySer;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public String getRemark() {
        return remark;
    }

    public String getDisEval() {
        return disEval;
    }

    public void setDisEval(String disEval) {
        this.disEval = disEval;
    }

    public String getEvalDetail() {
        return evalDetail;
    }

    public void setEvalDetail(String evalDetail) {
        this.evalDetail = evalDetail;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns an Integer that may be null when no fund was set. Assigning the result to an int
     * unboxes it and throws a NullPointerException in that case.
     */
    public Integer getFund() {
        return fund;
    }

    public void setFund(Integer fund) {
        this.fund = fund;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getCommunitySer() {
        return communitySer;
    }

    public void setCommunitySer(String communitySer) {
        this.communitySer = communitySer;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }

    public String getCommunityIdea() {
        return communityIdea;
    }

    public void setCommunityIdea(String communityIdea) {
        this.communityIdea = communityIdea;
    }

    public String getCommunityFlag() {
        return communityFlag;
    }

    public void setCommunityFlag(String communityFlag) {
        this.communityFlag = communityFlag;
    }

    public String getCommunityManager() {
        return communityManager;
    }

    public void setCommunityManager(String communityManager) {
        this.communityManager = communityManager;
    }

    public Date getCommunityTime() {
        return communityTime;
    }

    public void setCommunityTime(Date communityTime) {
        this.communityTime = communityTime;
    }

    public String getTownSer() {
        return townSer;
    }

    public void setTownSer(String townSer) {
        this.townSer = townSer;
    }

    public int getTownCount() {
        return townCount;
    }

    public void setTownCount(int townCount) {
        this.townCount = townCount;
    }

    public String getTownIdea() {
        return townIdea;
    }

    public void setTownIdea(String townIdea) {
        this.townIdea = townIdea;
    }

    public String getTownManager() {
        return townManager;
    }

    public void setTownManager(String townManager) {
        this.townManager = townManager;
    }

    /**
     * TownFlag is plain text, like CommunityFlag, and nothing here restricts which values it may
     * hold.
     */
    public String getTownFlag() {
        return townFlag;
    }

    public void setTownFlag(String townFlag) {
        this.townFlag = townFlag;
    }

    public Date getTownTime() {
        return townTime;
    }

    public void setTownTime(Date townTime) {
        this.townTime = townTime;
    }

    public String getCountySer() {
        return countySer;
    }

    public void setCountySer(String countySer) {
        this.countySer = countySer;
    }

    public int getCountyCount() {
        return countyCount;
    }

    public void setCountyCount(int countyCount) {
        this.countyCount = countyCount;
    }

    public String getCountyIdea() {
        return countyIdea;
    }

    public void setCountyIdea(String countyIdea) {
        this.countyIdea = countyIdea;
    }

    public String getCountyFlag() {
        return countyFlag;
    }

    public void setCountyFlag(String countyFlag) {
        this.countyFlag = countyFlag;
    }

    public String getCountyManager() {
        return countyManager;
    }

    public void setCountyManager(String countyManager) {
        this.countyManager = countyManager;
    }

    public Date getCountyTime() {
        return countyTime;
    }

    public void setCountyTime(Date countyTime) {
        this.countyTime = countyTime;
    }

    public String getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public String getFromSource() {
        return fromSource;
    }

    /**
     * As with every setter in this class, the value is stored unchanged, with no check against the
     * other fields.
     */
    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
