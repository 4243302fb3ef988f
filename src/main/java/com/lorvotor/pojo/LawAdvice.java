/*
 * Serializable bean for one advice item: its content, title, answers, flow number, region, user
 * ids, status flags and scores. Jackson binds every field through the key in its @JsonProperty
 * annotation. Only AdviceTime and UpdateTime are Date. Counts, scores and flag-like values such as
 * ApprovalCount, RatyScore, IsAnswerAdded and Islocked are held as Strings, so any numeric or
 * yes/no meaning is left to the code that reads them. No constructor is declared, so Java supplies
 * the public no-argument one that Jackson uses.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class LawAdvice implements Serializable {
    @JsonProperty("AdviceOrgRegionCode")
    private String adviceOrgRegionCode;//区域编码

    @JsonProperty("AdviceServiceUserID")
    private String adviceServiceUserID;

    @JsonProperty("AdviceTime")
    private Date adviceTime;

    @JsonProperty("UpdateTime")
    private Date updateTime;

    /**
     * Kept as text: a score such as 4.5 is stored as the string "4.5" and is never checked as a
     * number.
     */
    @JsonProperty("RatyScore")
    private String ratyScore;

    @JsonProperty("ChannelCategoryID")
    private String channelCategoryID;

    @JsonProperty("AdviceFlowNO")
    private String adviceFlowNO;//流水号

    /**
     * A second answer text held apart from AnswerContent; nothing in this class keeps the two in
     * step.
     */
    @JsonProperty("AnswerContent2")
    private String answerContent2;

    /**
     * The key AdviceTtile is matched verbatim, and the getter and setter use the same spelling.
     * Existing JSON still binds after a rename only if this annotation keeps that key.
     */
    @JsonProperty("AdviceTtile")
    private String adviceTtile;

    @JsonProperty("IsAnswerAdded")
    private String isAnswerAdded;

    /**
     * The key Islocked has a lower-case l. Without the annotation, Jackson would take the name
     * islocked from the getter getIslocked.
     */
    @JsonProperty("Islocked")
    private String islocked;

    /**
     * A count stored as a String, so a caller must parse it before sorting or summing.
     */
    @JsonProperty("ApprovalCount")
    private String approvalCount;

    @JsonProperty("AdviceUserID")
    private String adviceUserID;

    /**
     * The record id has no constructor that takes it, so it is set only by setId or by
     * deserialisation.
     */
    @JsonProperty("ID")
    private String id;

    @JsonProperty("AnswerContent")
    private String answerContent;

    @JsonProperty("Status")
    private String status;

    @JsonProperty("AdviceContent")
    private String adviceContent;//咨询内容

    @JsonProperty("IsAskAdded")
    private String isAskAdded;

    /**
     * The getters and setters follow alphabetical order of the property names, not declaration
     * order, and each one only copies the value.
     */
    public String getAdviceContent() {
        return adviceContent;
    }

    public void setAdviceContent(String adviceContent) {
        this.adviceContent = adviceContent;
    }

    public String getAdviceFlowNO() {
        return adviceFlowNO;
    }

    public void setAdviceFlowNO(String adviceFlowNO) {
        this.adviceFlowNO = adviceFlowNO;
    }

    public String getAdviceOrgRegionCode() {
        return adviceOrgRegionCode;
    }

    public void setAdviceOrgRegionCode(String adviceOrgRegionCode) {
        this.adviceOrgRegionCode = adviceOrgRegionCode;
    }

    public String getAdviceServiceUserID() {
        return adviceServiceUserID;
    }

    public void setAdviceServiceUserID(String adviceServiceUserID) {
        this.adviceServiceUserID = adviceServiceUserID;
    }

    public Date getAdviceTime() {
        return adviceTime;
    }

    public void setAdviceTime(Date adviceTime) {
        this.adviceTime = adviceTime;
    }

    public String getAdviceTtile() {
        return adviceTtile;
    }

    public void setAdviceTtile(String adviceTtile) {
        this.adviceTtile = adviceTtile;
    }

    public String getAdviceUserID() {
        return adviceUserID;
    }

    public void setAdviceUserID(String adviceUserID) {
        this.adviceUserID = adviceUserID;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerContent2() {
        return answerContent2;
    }

    public void setAnswerContent2(String answerContent2) {
        this.answerContent2 = answerContent2;
    }

    public String getApprovalCount() {
        return approvalCount;
    }

    public void setApprovalCount(String approvalCount) {
        this.approvalCount = approvalCount;
    }

    public String getChannelCategoryID() {
        return channelCategoryID;
    }

    public void setChannelCategoryID(String channelCategoryID) {
        this.channelCategoryID = channelCategoryID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAnswerAdded() {
        return isAnswerAdded;
    }

    public void setIsAnswerAdded(String isAnswerAdded) {
        this.isAnswerAdded = isAnswerAdded;
    }

    public String getIsAskAdded() {
        return isAskAdded;
    }

    public void setIsAskAdded(String isAskAdded) {
        this.isAskAdded = isAskAdded;
    }

    public String getIslocked() {
        return islocked;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public String getRatyScore() {
        return ratyScore;
    }

    public void setRatyScore(String ratyScore) {
        this.ratyScore = ratyScore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
