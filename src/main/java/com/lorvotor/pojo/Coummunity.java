/*
 * Carries one record as a plain Jackson-bound bean: each private field is tied to a capitalised
 * JSON key such as "ID" or "RecorderPhone", and Jackson reads and writes values through the
 * matching public getters and setters. Every field is a String except completeTime, which is a
 * java.util.Date, so updateTime and createTime pass through as raw text while completeTime must be
 * parsed. Nothing is validated or defaulted, and any key missing from the input leaves its field
 * null.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class Coummunity implements Serializable {
    /**
     * Jackson joins this annotation with getRecorderPhone and setRecorderPhone because they share
     * the property name recorderPhone, so the key "RecorderPhone" is used both when reading and
     * when writing JSON.
     */
    @JsonProperty("RecorderPhone")
    private String recorderPhone;

    /**
     * Declaring the fifteen-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor is what lets Jackson create an instance before filling fields through
     * setters.
     */
    public Coummunity() {
    }

    /**
     * Assigns every field except recorderPhone, which stays null until setRecorderPhone is called.
     * Fourteen of the parameters are Strings, so callers must pass them strictly by position, and
     * a swapped pair still compiles.
     */
    public Coummunity(String id, String unitCode, String communityCode, String recorder, String deleteFlag, String updateTime, String createTime, String checkFlag, String destroyFlag, String principal, Date completeTime, String fromSource, String cxCode, String photo1, String photo2) {
        this.id = id;
        this.unitCode = unitCode;
        this.communityCode = communityCode;
        this.recorder = recorder;
        this.deleteFlag = deleteFlag;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.checkFlag = checkFlag;
        this.destroyFlag = destroyFlag;
        this.principal = principal;
        this.completeTime = completeTime;
        this.fromSource = fromSource;
        this.cxCode = cxCode;
        this.photo1 = photo1;
        this.photo2 = photo2;
    }

    public String getRecorderPhone() {
        return recorderPhone;
    }

    public void setRecorderPhone(String recorderPhone) {
        this.recorderPhone = recorderPhone;
    }

    /**
     * Keys are matched case-sensitively by default, so input must say "ID", not "id" or "Id".
     */
    @JsonProperty("ID")
    private String id;

    @JsonProperty("UnitCode")
    private String unitCode;

    @JsonProperty("CommunityCode")
    private String communityCode;

    @JsonProperty("Recorder")
    private String recorder;

    @JsonProperty("DeleteFlag")
    private String deleteFlag;

    @JsonProperty("UpdateTime")
    private String updateTime;

    @JsonProperty("CreateTime")
    private String createTime;

    @JsonProperty("CheckFlag")
    private String checkFlag;

    @JsonProperty("DestroyFlag")
    private String destroyFlag;

    @JsonProperty("Principal")
    private String principal;

    /**
     * Unlike updateTime and createTime, this is a Date, so Jackson converts the incoming value
     * with the ObjectMapper's date handling rather than keeping the text as given.
     */
    @JsonProperty("CompleteTime")
    private Date completeTime;

    @JsonProperty("FromSource")
    private String fromSource;

    @JsonProperty("CxCode")
    private String cxCode;

    @JsonProperty("Photo1")
    private String photo1;

    @JsonProperty("Photo2")
    private String photo2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getDestroyFlag() {
        return destroyFlag;
    }

    public void setDestroyFlag(String destroyFlag) {
        this.destroyFlag = destroyFlag;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getCxCode() {
        return cxCode;
    }

    public void setCxCode(String cxCode) {
        this.cxCode = cxCode;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }
}
