/*
 * Holds the two assessment stages for one apply record, linked through ApplyID: a ReqAssess set
 * and an EffectAssess set. Each set has an idea, a flag, a manager, a phone number and a time.
 * Jackson binds each field to the PascalCase key in its @JsonProperty, and the getters and setters
 * only read or write that field, so nothing enforces an order between the two stages.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so adding or changing a field alters the derived one and breaks
 * reading instances serialized before the change.
 */
public class ApplyItemAssess implements Serializable {

    @JsonProperty(value = "ID")
    private String id;

    /**
     * A primitive boolean, so an absent DeleteFlag key leaves false rather than null.
     */
    @JsonProperty(value = "DeleteFlag")
    private boolean deleteFlag;

    @JsonProperty(value = "UpdateTime")
    private Date updateTime;

    @JsonProperty(value = "CreateTime")
    private Date createTime;

    /**
     * The link key here is "ApplyID", not "ApplyMainID" as in ApplyFile and ApplyItem, so JSON for
     * this bean must use this exact name.
     */
    @JsonProperty(value = "ApplyID")
    private String applyID;

    @JsonProperty(value = "ReqAssessIdea")
    private String reqAssessIdea;

    /**
     * 是否 字段保存的是字典项的值
     */
    @JsonProperty(value = "ReqAssessFlag")
    private String reqAssessFlag;

    @JsonProperty(value = "ReqAssessManager")
    private String reqAssessManager;

    @JsonProperty(value = "ReqAssessPhone")
    private String reqAssessPhone;

    @JsonProperty(value = "ReqAssessTime")
    private Date reqAssessTime;

    @JsonProperty(value = "EffectAssessIdea")
    private String effectAssessIdea;

    /**
     * The class stores whatever string it receives for this flag, as it does for ReqAssessFlag,
     * and performs no check against any list of dictionary values.
     */
    @JsonProperty(value = "EffectAssessFlag")
    private String effectAssessFlag;

    @JsonProperty(value = "EffectAssessManager")
    private String effectAssessManager;

    @JsonProperty(value = "EffectAssessPhone")
    private String effectAssessPhone;

    @JsonProperty(value = "EffectAssessTime")
    private Date effectAssessTime;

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

    public String getApplyID() {
        return applyID;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public String getReqAssessIdea() {
        return reqAssessIdea;
    }

    public void setReqAssessIdea(String reqAssessIdea) {
        this.reqAssessIdea = reqAssessIdea;
    }

    public String getReqAssessFlag() {
        return reqAssessFlag;
    }

    public void setReqAssessFlag(String reqAssessFlag) {
        this.reqAssessFlag = reqAssessFlag;
    }

    public String getReqAssessManager() {
        return reqAssessManager;
    }

    public void setReqAssessManager(String reqAssessManager) {
        this.reqAssessManager = reqAssessManager;
    }

    public Date getReqAssessTime() {
        return reqAssessTime;
    }

    public void setReqAssessTime(Date reqAssessTime) {
        this.reqAssessTime = reqAssessTime;
    }

    public String getEffectAssessIdea() {
        return effectAssessIdea;
    }

    public void setEffectAssessIdea(String effectAssessIdea) {
        this.effectAssessIdea = effectAssessIdea;
    }

    public String getEffectAssessFlag() {
        return effectAssessFlag;
    }

    public void setEffectAssessFlag(String effectAssessFlag) {
        this.effectAssessFlag = effectAssessFlag;
    }

    public String getEffectAssessManager() {
        return effectAssessManager;
    }

    public void setEffectAssessManager(String effectAssessManager) {
        this.effectAssessManager = effectAssessManager;
    }

    public Date getEffectAssessTime() {
        return effectAssessTime;
    }

    public void setEffectAssessTime(Date effectAssessTime) {
        this.effectAssessTime = effectAssessTime;
    }

    /**
     * The phone accessors sit after the others but act on their own fields like the rest, storing
     * any string, including null, unchecked.
     */
    public String getReqAssessPhone() {
        return reqAssessPhone;
    }

    public void setReqAssessPhone(String reqAssessPhone) {
        this.reqAssessPhone = reqAssessPhone;
    }

    public String getEffectAssessPhone() {
        return effectAssessPhone;
    }

    public void setEffectAssessPhone(String effectAssessPhone) {
        this.effectAssessPhone = effectAssessPhone;
    }
}
