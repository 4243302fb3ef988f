/*
 * Holds one survey record linked to a DisableID as a Jackson-mapped, Serializable bean. It records
 * the inquirer, the surveyor, the method, the time, a photo address and a phone. Jackson or
 * callers build it with the empty constructor plus setters, or with one of three constructors that
 * fill progressively more fields. None checks its input, and unfilled fields stay null.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Without a declared serialVersionUID, any change to the field list alters the computed one and
 * breaks reading of older serialized instances.
 */
public class BaseSurvey implements Serializable {

    @JsonProperty("ID")
    private String id;
    @JsonProperty("DisableID")
    private String disableID;
    @JsonProperty("DeleteFlag")
    private String deleteFlag;
    @JsonProperty("UpdateTime")
    private Date updateTime;
    @JsonProperty("CreateTime")
    private Date createTime;
    @JsonProperty("Inquirer")
    private String inquirer;
    @JsonProperty("InquirerID")
    private String inquirerID;
    @JsonProperty("SurveyMethod")
    private String surveyMethod;
    @JsonProperty("UserID")
    private String userID;
    @JsonProperty("SurveyPerson")
    private String surveyPerson;
    @JsonProperty("SurveyFlag")
    private String surveyFlag;
    /**
     * SurveyTime is plain text, unlike the Date fields above, so its format is whatever the sender
     * supplied.
     */
    @JsonProperty("SurveyTime")
    private String surveyTime;
    @JsonProperty("PhotoAddress")
    private String photoAddress;
    @JsonProperty("SurveyPhone")
    private String surveyPhone;

    /**
     * Needed explicitly because the other constructors suppress the compiler's default one;
     * Jackson instantiates through it before setting fields.
     */
    public BaseSurvey() {
    }



    /**
     * Sets identity and timestamps only; every descriptive survey field remains null.
     */
    public BaseSurvey(String id, Date updateTime, Date createTime, String disableID) {
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.disableID = disableID;
    }

    /**
     * Minimal form linking a record ID to a DisableID. Both dates and deleteFlag are left null, so
     * code reading getUpdateTime or getCreateTime on such an instance must allow for null.
     */
    public BaseSurvey(String id, String disableID) {
        this.id = id;
        this.disableID = disableID;
    }

    /**
     * Parameter order differs from field declaration order: deleteFlag comes second, before the
     * two dates, and disableID fifth. All but the two dates are Strings, so swapped text arguments
     * compile silently. For example, passing a disableID value second would store it as
     * deleteFlag.
     */
    public BaseSurvey(String id, String deleteFlag, Date updateTime, Date createTime, String disableID, String inquirer, String inquirerID, String surveyMethod, String userID, String surveyPerson, String surveyFlag, String surveyTime, String photoAddress, String surveyPhone) {
        this.id = id;
        this.deleteFlag = deleteFlag;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.disableID = disableID;
        this.inquirer = inquirer;
        this.inquirerID = inquirerID;
        this.surveyMethod = surveyMethod;
        this.userID = userID;
        this.surveyPerson = surveyPerson;
        this.surveyFlag = surveyFlag;
        this.surveyTime = surveyTime;
        this.photoAddress = photoAddress;
        this.surveyPhone = surveyPhone;
    }

    public String getSurveyPhone() {
        return surveyPhone;
    }

    public void setSurveyPhone(String surveyPhone) {
        this.surveyPhone = surveyPhone;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSurveyPerson() {
        return surveyPerson;
    }

    public void setSurveyPerson(String surveyPerson) {
        this.surveyPerson = surveyPerson;
    }

    public String getSurveyFlag() {
        return surveyFlag;
    }

    public void setSurveyFlag(String surveyFlag) {
        this.surveyFlag = surveyFlag;
    }

    public String getSurveyTime() {
        return surveyTime;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public String getPhotoAddress() {
        return photoAddress;
    }

    public void setPhotoAddress(String photoAddress) {
        this.photoAddress = photoAddress;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getDeleteFlag() {
        return deleteFlag;
    }
    public void setDeleteFlag(String deleteFlag) {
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
    public String getDisableID() {
        return disableID;
    }
    public void setDisableID(String disableID) {
        this.disableID = disableID;
    }
    public String getInquirer() {
        return inquirer;
    }
    public void setInquirer(String inquirer) {
        this.inquirer = inquirer;
    }
    public String getInquirerID() {
        return inquirerID;
    }
    public void setInquirerID(String inquirerID) {
        this.inquirerID = inquirerID;
    }
    public String getSurveyMethod() {
        return surveyMethod;
    }
    public void setSurveyMethod(String surveyMethod) {
        this.surveyMethod = surveyMethod;
    }
}
