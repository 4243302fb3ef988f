/*
 * Serializable bean for one evaluation entry tied to a DisableID. It carries five numbered
 * question and detail pairs, a rating and a detail text, plus reply and confirmation fields with
 * their times. Jackson maps each field through the key in its @JsonProperty annotation. The field
 * declarations are split around the first block of getters and setters, which Java allows. Every
 * getter and setter only copies a value and does no validation.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class Evaluate implements Serializable {
    @JsonProperty("UserID")
    private String userID;
    @JsonProperty("ReplierID")
    private String replierID;
    /**
     * The key is Responsen exactly as spelled; JSON that uses any other spelling does not bind to
     * this field.
     */
    @JsonProperty("Responsen")
    private String responsen;
    /**
     * RecoveryTime and ConfirmationTime are Strings, unlike the Date-typed UpdateTime and
     * CreateTime below, so their text is stored without parsing.
     */
    @JsonProperty("RecoveryTime")
    private String recoveryTime;
    @JsonProperty("ResponseConfirmation")
    private String responseConfirmation;
    @JsonProperty("ConfirmationTime")
    private String confirmationTime;


    /**
     * No constructor sets this field, so a new instance gets an id only through setId or
     * deserialisation.
     */
    @JsonProperty("ID")
    private String id;


    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getReplierID() {
        return replierID;
    }

    public void setReplierID(String replierID) {
        this.replierID = replierID;
    }

    public String getResponsen() {
        return responsen;
    }

    public void setResponsen(String responsen) {
        this.responsen = responsen;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public String getResponseConfirmation() {
        return responseConfirmation;
    }

    public void setResponseConfirmation(String responseConfirmation) {
        this.responseConfirmation = responseConfirmation;
    }

    public String getConfirmationTime() {
        return confirmationTime;
    }

    public void setConfirmationTime(String confirmationTime) {
        this.confirmationTime = confirmationTime;
    }

    /**
     * This is a primitive boolean, so an instance whose flag was never set reports false from
     * isDeleteFlag rather than null.
     */
    @JsonProperty("DeleteFlag")
    private boolean deleteFlag;
    @JsonProperty("UpdateTime")
    private Date updateTime;
    @JsonProperty("CreateTime")
    private Date createTime;


    /**
     * Uses the same JSON key DisableID as the id in DisDetail, which lets both records carry the
     * same identifier value under one name.
     */
    @JsonProperty("DisableID")
    private String disId;
    /**
     * The questions run 1 to 5, each followed by its QuDetail partner with the matching number.
     * There is no list, so a sixth pair would need a new field, key, getter and setter.
     */
    @JsonProperty("Question1")
    private String question1;
    @JsonProperty("QuDetail1")
    private String quDetail1;
    @JsonProperty("Question2")
    private String question2;
    @JsonProperty("QuDetail2")
    private String quDetail2;
    @JsonProperty("Question3")
    private String question3;
    @JsonProperty("QuDetail3")
    private String quDetail3;
    @JsonProperty("Question4")
    private String question4;
    @JsonProperty("QuDetail4")
    private String quDetail4;
    @JsonProperty("Question5")
    private String question5;
    @JsonProperty("QuDetail5")
    private String quDetail5;
    /**
     * Uses the key DisableIdea, which DisDetail also uses for its rating.
     */
    @JsonProperty("DisableIdea")
    private String rating;
    @JsonProperty("EvalDetail")
    private String evalDetail;

    public Evaluate() {
    }

    /**
     * Only disId is set; deleteFlag starts false and every other field starts null.
     */
    public Evaluate(String disId) {
        this.disId = disId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getQuestion1() {
        return question1;
    }

    public void setQuestion1(String question1) {
        this.question1 = question1;
    }

    public String getQuDetail1() {
        return quDetail1;
    }

    public void setQuDetail1(String quDetail1) {
        this.quDetail1 = quDetail1;
    }

    public String getQuestion2() {
        return question2;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }

    public String getQuDetail2() {
        return quDetail2;
    }

    public void setQuDetail2(String quDetail2) {
        this.quDetail2 = quDetail2;
    }

    public String getQuestion3() {
        return question3;
    }

    public void setQuestion3(String question3) {
        this.question3 = question3;
    }

    public String getQuDetail3() {
        return quDetail3;
    }

    public void setQuDetail3(String quDetail3) {
        this.quDetail3 = quDetail3;
    }

    public String getQuestion4() {
        return question4;
    }

    public void setQuestion4(String question4) {
        this.question4 = question4;
    }

    public String getQuDetail4() {
        return quDetail4;
    }

    public void setQuDetail4(String quDetail4) {
        this.quDetail4 = quDetail4;
    }

    public String getQuestion5() {
        return question5;
    }

    public void setQuestion5(String question5) {
        this.question5 = question5;
    }

    public String getQuDetail5() {
        return quDetail5;
    }

    public void setQuDetail5(String quDetail5) {
        this.quDetail5 = quDetail5;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getEvalDetail() {
        return evalDetail;
    }

    public void setEvalDetail(String evalDetail) {
        this.evalDetail = evalDetail;
    }
}
