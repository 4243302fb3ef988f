/*
 * Holds one evaluation record that links a disable-table entry to a user. It carries three
 * question and detail pairs plus an overall rating and its detail. Jackson maps each field to a
 * capitalised JSON key through @JsonProperty. Callers either create it empty and fill it through
 * setters, as Jackson does when reading JSON, or start from the two-argument constructor and set
 * the rest afterwards; no method ties the fields together.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 下拨资金对应评价实体类
 */
public class OrgDisEvaluate implements Serializable {
    @JsonProperty("ID")
    private String id; // id
    @JsonProperty("DeleteFlag")
    private boolean deleteFlag; // 是否删除
    @JsonProperty("CreateTime")
    private Date createTime; // 创建时间
    @JsonProperty("UpdateTime")
    private Date updateTime; // 更新时间
    @JsonProperty("DisableID")
    private String disId; //disable表 id
    @JsonProperty("UserID")
    private String userId; // 用户id
    @JsonProperty("Question1")
    private String question1; // 问题1
    @JsonProperty("QuDetail1")
    private String quDetail1; // 问题1详情
    @JsonProperty("Question2")
    private String question2; // 问题2
    @JsonProperty("QuDetail2")
    private String quDetail2; // 问题2详情
    @JsonProperty("Question3")
    private String question3; // 问题3
    @JsonProperty("QuDetail3")
    private String quDetail3; // 问题3详情
    /**
     * The rating is serialised under the key DisableIdea, not Rating, so JSON producers and
     * readers must use that key.
     */
    @JsonProperty("DisableIdea")
    private String rating; // 评价
    @JsonProperty("EvalDetail")
    private String evalDetail; // 评价详情

    /**
     * Jackson needs this no-argument constructor to create the object before it applies the JSON
     * keys.
     */
    public OrgDisEvaluate() {
    }


    /**
     * Only the two links are set here; id, the timestamps, the answers and the rating stay null,
     * and deleteFlag stays false until set separately.
     */
    public OrgDisEvaluate(String disId, String userId) {
        this.disId = disId;
        this.userId = userId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
