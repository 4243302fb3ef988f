/*
 * Holds one photo record as a Jackson-mapped, Java-serializable bean. Each private field carries a
 * @JsonProperty name, so JSON keys such as "ID", "Photo" and "PhotoFlag" bind to id, photo and
 * photoFlag. The accessors read and write those same fields directly. Callers either fill a blank
 * instance through the setters or use one of the constructors, which differ only in how many
 * fields they set.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * @desc 面对面服务照片上传表
 */
public class ServicePhoto implements Serializable {

    /**
     *　返回ID
     */
    @JsonProperty("ID")
    private String id;

    /**
     *　返回创建时间
     */
    @JsonProperty("CreateTime")
    private Date createTime;

    /**
     *　返回修改时间
     */
    @JsonProperty("UpdateTime")
    private Date updateTime;

    /**
     *　返回删除标识Y/N
     */
    @JsonProperty("DeleteFlag")
    private String deleteFlag;

    /**
     *　返回DisableID
     */
    @JsonProperty("DisableID")
    private String disableID;

    /**
     *　返回Code
     */
    @JsonProperty("Code")
    private String code;

    /**
     *　返回Photo
     */
    @JsonProperty("Photo")
    private String photo;

    /**
     *　返回Num
     */
    @JsonProperty("Num")
    private int num;

    /**
     *　返回Flag
     */
    @JsonProperty("PhotoFlag")
    private String photoFlag;

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    /**
     * num is a primitive int, so a record built without it reads back 0 here and never null; a
     * stored 0 and an unset count look the same.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes this
     * record; getUpdateTime behaves the same.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public ServicePhoto(){}

    /**
     * Sets only code and photo, leaving id, both dates, both flags and disableID null and num 0.
     */
    public ServicePhoto(String code, String photo) {
        this.code = code;
        this.photo = photo;
    }

    /**
     * Sets the seven common fields but not num or photoFlag, which stay 0 and null.
     */
    public ServicePhoto(String id, Date createTime, Date updateTime, String deleteFlag, String disableID, String code, String photo) {
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deleteFlag = deleteFlag;
        this.disableID = disableID;
        this.code = code;
        this.photo = photo;
    }

    public ServicePhoto(String id, Date createTime, Date updateTime, String deleteFlag, String disableID, String code, String photo, int num) {
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deleteFlag = deleteFlag;
        this.disableID = disableID;
        this.code = code;
        this.photo = photo;
        this.num = num;
    }

    /**
     * Same as the eight-argument form with photoFlag inserted between photo and num; for example,
     * passing ..., "a.jpg", "Y", 2 sets photo "a.jpg", photoFlag "Y" and num 2.
     */
    public ServicePhoto(String id, Date createTime, Date updateTime, String deleteFlag, String disableID, String code, String photo, String photoFlag, int num) {
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deleteFlag = deleteFlag;
        this.disableID = disableID;
        this.code = code;
        this.photo = photo;
        this.photoFlag = photoFlag;
        this.num = num;
    }
}
