/*
 * Holds one confirmation record for JSON mapping through Jackson and for Java serialization: a
 * user ID, a disabled-person ID, a code, a marker for whether the record is true, a delete flag
 * and an update time. Every value except the update time is kept as a string.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class Confirm implements Serializable {
    /**
     * 用户ID
     */
    @JsonProperty(value = "UserID")
    private String UserID;
    /**
     * 残疾人ID
     */
    @JsonProperty(value = "DisableID")
    private String disableID;
    @JsonProperty(value = "Code")
    private String code;
    /**
     * 是否属实
     */
    @JsonProperty(value = "IsIndeed")
    private String isIndeed;
    /**
     * 删除标记
     */
    @JsonProperty(value = "DeleteFlag")
    private String deleteFlag;
    /**
     * 更新时间
     */
    @JsonProperty(value = "UpdateTime")
    private Date updateTime;


    public Confirm() {
    }

    public Confirm(String userID, String disableID, String code, String isIndeed, String deleteFlag, Date updateTime) {
        this.UserID = userID;
        this.disableID = disableID;
        this.code = code;
        this.isIndeed = isIndeed;
        this.deleteFlag = deleteFlag;
        this.updateTime = updateTime;
    }

    /**
     * Names this getter "UserID" so Jackson joins it with the capitalised field under one key,
     * rather than the "userID" it would derive from getUserID.
     */
    @JsonProperty(value = "UserID")
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getDisableID() {
        return disableID;
    }

    public void setDisableID(String disableID) {
        this.disableID = disableID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Jackson counts is-prefixed methods as getters only when they return boolean, so IsIndeed and
     * DeleteFlag come from their annotated fields, not from this method or isDeleteFlag.
     */
    public String isIndeed() {
        return isIndeed;
    }

    public void setIndeed(String indeed) {
        isIndeed = indeed;
    }

    public String isDeleteFlag() {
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
}
