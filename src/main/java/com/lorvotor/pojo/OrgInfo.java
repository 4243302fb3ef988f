/*
 * Carries the base registration record of a social organisation or public institution as a plain
 * Jackson-mapped bean, covering codes and names through contact, address, registration and
 * party-building details. It declares no constructor, so it is built through the implicit
 * no-argument one and filled field by field through setters, which is also how Jackson fills it
 * from JSON. Each field keeps its own capitalised JSON key from @JsonProperty. Apart from
 * createTime, every value is held as a string, including counts, flags and the fill time.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/************************************************
 * 社会组织/事业单位基础信息表
 ***********************************************/
public class OrgInfo implements Serializable {
    /**
     * Jackson reads and writes this identifier under the key InsID because the field annotation
     * overrides the name it would otherwise derive from getInsID.
     */
    @JsonProperty("InsID")
    private String insID;//单位/社会组织 id
    /**
     * Unlike the boolean flag in the evaluation record, this delete flag is a string, so whatever
     * text the source sends is kept as is and callers must compare text rather than test a
     * boolean.
     */
    @JsonProperty("DeleteFlag")
    private String deleteFlag; //是否删除
    /**
     * Only createTime is a Date, converted by the ObjectMapper's date handling; fillTime further
     * down stays a string and is never parsed here.
     */
    @JsonProperty("CreateTime")
    private Date createTime; //创建时间
    @JsonProperty("UnitCode")
    private String unitCode; //填报单位代码
    @JsonProperty("OrgName")
    private String orgName; //机构名称
    @JsonProperty("OrgCode")
    private String orgCode; //统一社会信用代码（组织机构代码）
    @JsonProperty("SerUnitCode")
    private String serUnitCode; //服务单位代码
    @JsonProperty("SerType")
    private String serType; //服务类型
    @JsonProperty("AssociationID")
    private String associationID;//协会 id
    /**
     * Sizes here and the party member count are strings, so no numeric range is enforced and a
     * caller must parse them before doing any arithmetic.
     */
    @JsonProperty("OrgScale")
    private String orgScale; //    人员规模
    @JsonProperty("OrgSize")
    private String orgSize;//总规模
    @JsonProperty("Level")
    private String level; //星级评比结果
    @JsonProperty("CompanyUnit")
    private String companyUnit; //上级挂靠单位
    @JsonProperty("FundSource")
    private String fundSource; //资金来源
    @JsonProperty("ContacterName")
    private String contacterName; //联系人
    @JsonProperty("ContacterPhone")
    private String contacterPhone; //联系电话
    @JsonProperty("AddressUnitCode")
    private String addressUnitCode; //地址单位代码
    @JsonProperty("Address")
    private String address; //详细地址
    @JsonProperty("ChanQuan")
    private String chanQuan; //产权
    @JsonProperty("Register")
    private String register; //登记情况
    /**
     * Jackson matches the key DepartMent exactly, inner capital included, so under default
     * case-sensitive matching a sender that writes Department leaves this field null.
     */
    @JsonProperty("DepartMent")
    private String departMent; //主管部门名称
    @JsonProperty("RegWay")
    private String regWay; //登记方式
    @JsonProperty("FillTime")
    private String fillTime; //填报时间
    @JsonProperty("Remark")
    private String remark;// 备注
    @JsonProperty("IsPartyBuild")
    private String isPartyBuild; // 是否建立党组织
    @JsonProperty("PartyOrg")
    private String partyOrg;//党组织
    @JsonProperty("PartyMember")
    private String partyMember;//党员人数
    @JsonProperty("Brief")
    private String brief;//简介
    @JsonProperty("CoopUnit")
    private String coopUnit;//合作单位
    /**
     * This records who created the entry, which is separate from insID, the identifier of the
     * organisation itself.
     */
    @JsonProperty("OrgUserID")
    private String orgUserID;//创建人id

    /**
     * Every accessor is a bare getter or setter with no validation or conversion, so whatever a
     * caller or Jackson assigns, null included, comes back unchanged.
     */
    public String getInsID() {
        return insID;
    }

    public void setInsID(String insID) {
        this.insID = insID;
    }

    public String getSerUnitCode() {
        return serUnitCode;
    }

    public void setSerUnitCode(String serUnitCode) {
        this.serUnitCode = serUnitCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCoopUnit() {
        return coopUnit;
    }

    public void setCoopUnit(String coopUnit) {
        this.coopUnit = coopUnit;
    }


    public String getDepartMent() {
        return departMent;
    }

    public void setDepartMent(String departMent) {
        this.departMent = departMent;
    }

    public String getOrgScale() {
        return orgScale;
    }

    public void setOrgScale(String orgScale) {
        this.orgScale = orgScale;
    }

    public String getOrgSize() {
        return orgSize;
    }

    public void setOrgSize(String orgSize) {
        this.orgSize = orgSize;
    }

    public String getRegWay() {
        return regWay;
    }

    public void setRegWay(String regWay) {
        this.regWay = regWay;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCompanyUnit() {
        return companyUnit;
    }

    public void setCompanyUnit(String companyUnit) {
        this.companyUnit = companyUnit;
    }

    public String getFundSource() {
        return fundSource;
    }

    public void setFundSource(String fundSource) {
        this.fundSource = fundSource;
    }

    public String getContacterName() {
        return contacterName;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }

    public String getContacterPhone() {
        return contacterPhone;
    }

    public void setContacterPhone(String contacterPhone) {
        this.contacterPhone = contacterPhone;
    }

    public String getAddressUnitCode() {
        return addressUnitCode;
    }

    public void setAddressUnitCode(String addressUnitCode) {
        this.addressUnitCode = addressUnitCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChanQuan() {
        return chanQuan;
    }

    public void setChanQuan(String chanQuan) {
        this.chanQuan = chanQuan;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getFillTime() {
        return fillTime;
    }

    public void setFillTime(String fillTime) {
        this.fillTime = fillTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsPartyBuild() {
        return isPartyBuild;
    }

    public void setIsPartyBuild(String isPartyBuild) {
        this.isPartyBuild = isPartyBuild;
    }

    public String getPartyMember() {
        return partyMember;
    }

    public void setPartyMember(String partyMember) {
        this.partyMember = partyMember;
    }

    public String getPartyOrg() {
        return partyOrg;
    }

    public void setPartyOrg(String partyOrg) {
        this.partyOrg = partyOrg;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSerType() {
        return serType;
    }

    public void setSerType(String serType) {
        this.serType = serType;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw string; null means the key was absent or never set, not that the record is
     * undeleted.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getAssociationID() {
        return associationID;
    }

    public void setAssociationID(String associationID) {
        this.associationID = associationID;
    }

    public String getOrgUserID() {
        return orgUserID;
    }

    public void setOrgUserID(String orgUserID) {
        this.orgUserID = orgUserID;
    }
}
