/*
 * Serializable bean holding one detail record keyed by a string id: two Date stamps plus free-text
 * service, scheme and result fields, all exposed through plain getters and setters that do no
 * checking. Jackson reads and writes it under the capitalised keys in the @JsonProperty
 * annotations, so those keys, not the Java field names, define the JSON shape. The no-argument
 * constructor lets Jackson create instances when deserialising. The other constructors fill
 * progressively more fields and leave the rest null.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class DisDetail implements Serializable {
    //残疾人Id
    @JsonProperty("DisableID")
    private String disId;
    //表单修改时间
    @JsonProperty("UpdateTime")
    private Date updateTime;
    //表单创建时间
    @JsonProperty("CreateTime")
    private Date createTime;
    /**
     * Unlike updateTime and createTime, this stamp is a String, so whatever text arrives under
     * SerUpdateTime is stored as is, with no date parsing or format check.
     */
    @JsonProperty("SerUpdateTime")
    private String serUpdateTime;

    /**
     * Stored under the JSON key SerIndDetail while the Java property is serDetail, and the next
     * field likewise pairs devDetail with SerDevDetail. Renaming either field leaves the JSON
     * unchanged as long as the annotation stays.
     */
    @JsonProperty("SerIndDetail")
    private String serDetail;
    @JsonProperty("SerDevDetail")
    private String devDetail;
    @JsonProperty("Schemer")
    private String schemer;
    @JsonProperty("SchemerPhone")
    private String schemerPhone;
    /**
     * The key SchemeTime differs from the field name schemerTime, and the value is kept as raw
     * text rather than a Date.
     */
    @JsonProperty("SchemeTime")
    private String schemerTime;
    /**
     * The rating property travels under the key DisableIdea, the same key Evaluate uses for its
     * own rating field, so both classes read that value from the same JSON name.
     */
    @JsonProperty("DisableIdea")
    private String rating;

    @JsonProperty("SerOtherDev")
    private String serOtherDev;
    @JsonProperty("SerDepart")
    private String serDepart;
    @JsonProperty("SerTime")
    private String serTime;
    @JsonProperty("SerResult")
    private String serResult;
    @JsonProperty("SerRemark")
    private String serRemark;

    public DisDetail() {
    }

    /**
     * Sets only the id; every other field stays null until a setter runs.
     */
    public DisDetail(String disId) {
        this.disId = disId;
    }

    public DisDetail(String disId, Date updateTime, Date createTime) {
        this.disId = disId;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    /**
     * Parameters follow field order except serUpdateTime, which comes last. With fifteen
     * arguments, most of them String, a caller that swaps two positions still compiles and
     * silently stores values in the wrong fields.
     */
    public DisDetail(String disId, Date updateTime, Date createTime, String serDetail, String devDetail, String schemer,
                     String schemerPhone, String schemerTime, String rating, String serOtherDev, String serDepart,
                     String serTime, String serResult, String serRemark, String serUpdateTime) {
        this.serUpdateTime = serUpdateTime;
        this.disId = disId;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.serDetail = serDetail;
        this.devDetail = devDetail;
        this.schemer = schemer;
        this.schemerPhone = schemerPhone;
        this.schemerTime = schemerTime;
        this.rating = rating;
        this.serOtherDev = serOtherDev;
        this.serDepart = serDepart;
        this.serTime = serTime;
        this.serResult = serResult;
        this.serRemark = serRemark;
    }

    public String getSerUpdateTime() {
        return serUpdateTime;
    }

    public void setSerUpdateTime(String serUpdateTime) {
        this.serUpdateTime = serUpdateTime;
    }

    public String getSerOtherDev() {
        return serOtherDev;
    }

    public void setSerOtherDev(String serOtherDev) {
        this.serOtherDev = serOtherDev;
    }

    public String getSerDepart() {
        return serDepart;
    }

    public void setSerDepart(String serDepart) {
        this.serDepart = serDepart;
    }

    public String getSerTime() {
        return serTime;
    }

    public void setSerTime(String serTime) {
        this.serTime = serTime;
    }

    public String getSerResult() {
        return serResult;
    }

    public void setSerResult(String serResult) {
        this.serResult = serResult;
    }

    public String getSerRemark() {
        return serRemark;
    }

    public void setSerRemark(String serRemark) {
        this.serRemark = serRemark;
    }

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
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

    public String getSerDetail() {
        return serDetail;
    }

    public void setSerDetail(String serDetail) {
        this.serDetail = serDetail;
    }

    public String getDevDetail() {
        return devDetail;
    }

    public void setDevDetail(String devDetail) {
        this.devDetail = devDetail;
    }

    public String getSchemer() {
        return schemer;
    }

    public void setSchemer(String schemer) {
        this.schemer = schemer;
    }

    public String getSchemerPhone() {
        return schemerPhone;
    }

    public void setSchemerPhone(String schemerPhone) {
        this.schemerPhone = schemerPhone;
    }

    public String getSchemerTime() {
        return schemerTime;
    }

    public void setSchemerTime(String schemerTime) {
        this.schemerTime = schemerTime;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
