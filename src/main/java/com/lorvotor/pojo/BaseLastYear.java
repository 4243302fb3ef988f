/*
 * Holds one record that ties a DisableID and a SitCode to SerReq and SerIndeed values, as a
 * Jackson-mapped, Serializable bean whose JSON keys are capitalized names. Callers either build it
 * with one of the two field-filling constructors, or let Jackson create it empty and set each
 * property. Nothing is checked or computed.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class BaseLastYear implements Serializable {
    @JsonProperty(value = "ID")
    private String id;
    @JsonProperty(value = "UpdateTime")
    private Date updateTime;
    @JsonProperty(value = "CreateTime")
    private Date createTime;
    @JsonProperty(value = "DisableID")
    private String disableID;
    @JsonProperty(value = "SitCode")
    private String sitCode;
    @JsonProperty(value = "SerReq")
    private String serReq;
    @JsonProperty(value = "SerIndeed")
    private String serIndeed;
    @JsonProperty(value = "DeleteFlag")
    private String deleteFlag;
    /**
     * UpdateTimeBase and UpdateTimeSer are Strings rather than Dates, so Jackson copies their text
     * unchanged. Nothing here parses them or compares them with UpdateTime.
     */
    @JsonProperty(value = "UpdateTimeBase")
    private String updateTimeBase;
    @JsonProperty(value = "UpdateTimeSer")
    private String updateTimeSer;

    /**
     * Declaring the other constructors removes the implicit default constructor. This explicit
     * empty one is what lets Jackson and other reflective callers instantiate the class before
     * calling setters.
     */
    public BaseLastYear() {
    }

    /**
     * Fills the first seven fields only; deleteFlag, updateTimeBase and updateTimeSer stay null
     * until their setters are called.
     */
    public BaseLastYear(String id, Date updateTime, Date createTime, String disableID, String sitCode, String serReq, String serIndeed) {
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.disableID = disableID;
        this.sitCode = sitCode;
        this.serReq = serReq;
        this.serIndeed = serIndeed;
    }

    /**
     * Takes the same arguments in the same order as the shorter constructor, with the three extra
     * values appended at the end. A call site can switch between the two by adding trailing
     * arguments.
     */
    public BaseLastYear(String id, Date updateTime, Date createTime, String disableID, String sitCode, String serReq, String serIndeed, String deleteFlag, String updateTimeBase, String updateTimeSer) {
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.disableID = disableID;
        this.sitCode = sitCode;
        this.serReq = serReq;
        this.serIndeed = serIndeed;
        this.deleteFlag = deleteFlag;
        this.updateTimeBase = updateTimeBase;
        this.updateTimeSer = updateTimeSer;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getUpdateTimeBase() {
        return updateTimeBase;
    }

    public void setUpdateTimeBase(String updateTimeBase) {
        this.updateTimeBase = updateTimeBase;
    }

    public String getUpdateTimeSer() {
        return updateTimeSer;
    }

    public void setUpdateTimeSer(String updateTimeSer) {
        this.updateTimeSer = updateTimeSer;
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

    public String getDisableID() {
        return disableID;
    }

    public void setDisableID(String disableID) {
        this.disableID = disableID;
    }

    public String getSitCode() {
        return sitCode;
    }

    public void setSitCode(String sitCode) {
        this.sitCode = sitCode;
    }

    public String getSerReq() {
        return serReq;
    }

    public void setSerReq(String serReq) {
        this.serReq = serReq;
    }

    public String getSerIndeed() {
        return serIndeed;
    }

    public void setSerIndeed(String serIndeed) {
        this.serIndeed = serIndeed;
    }
}
