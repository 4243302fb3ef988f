/*
 * Describes one uploaded file attached to an apply record through ApplyMainID, bound to and from
 * JSON by Jackson through the @JsonProperty names on its private fields. An instance is built in
 * one of two ways: by Jackson, through the no-argument constructor and then setters, or in code,
 * through the eleven-argument constructor, which fills every field except tableName. Unlike
 * Analyze, ApplyItem and ApplyItemAssess, it does not implement Serializable, so it cannot be
 * passed through Java serialization.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * 上传文件信息数据
 */
public class ApplyFile {
    @JsonProperty(value = "ID")
    private String id;

    @JsonProperty(value = "DeleteFlag")
    private String deleteFlag;

    @JsonProperty(value = "UpdateTime")
    private Date updateTime;

    @JsonProperty(value = "CreateTime")
    private Date createTime;

    @JsonProperty(value = "DisableID")
    private String disableID;

    /** 文件URL*/
    @JsonProperty(value = "FileAddress")
    private String fileAddress;

    @JsonProperty(value = "UpdateUserID")
    private String updateUserID;

    /**
     * tableName has no getter or setter, so Jackson reaches it only through this annotated private
     * field. Other Java code cannot read or set it, and the full constructor leaves it null.
     */
    @JsonProperty(value = "TableName")
    private String tableName;

    /**
     *  1：评估所需材料
     *  2：视频文件数据
     *  3：其他相关附件
     */
    @JsonProperty(value = "FileType")
    private String fileType;

    @JsonProperty(value = "ApplyMainID")
    private String applyMainID;

    /**
     * A01 扶持条件中 农户 ；A02 扶持主体中 个别农户；A03 扶持主体中 集体经济组织；A04 扶持条件 种养大户(家庭农场)；
     * A05 扶持主体中 合作社；A06 扶持条件 龙头企业；A07 扶持主体中 龙头企业（家庭农场类）；A08 扶持条件 银行等金融机构；
     * A09 扶持条件 电商企业；A10 扶持模式 龙头企业 中 龙头企业（家庭农场类）；A11 扶持条件 专业合作社（民非类）；A12 扶持模式 镇业委 中 配套直供基地；
     * A13 扶持模式 镇业委 中 农业生产托管；A14 扶持模式 市业委 中 支持重点项目建设
     *
     */
    @JsonProperty(value = "selCode")
    private String selCode;

    /**
     * 展示的文件名
     */
    @JsonProperty(value = "originalFileName")
    private String originalFileName;

    /**
     * Declaring a constructor with arguments removes Java's implicit default one. This explicit
     * no-argument constructor is what lets Jackson instantiate the class before filling its
     * fields.
     */
    public ApplyFile(){}

    /**
     * Each argument is assigned as given, with no null checks. Nine of the eleven parameters are
     * Strings, so swapping two of them in a call still compiles and silently stores values in the
     * wrong fields.
     */
    public ApplyFile(String id, String deleteFlag, Date updateTime, Date createTime, String disableID, String fileAddress, String updateUserID, String fileType, String applyMainID, String selCode, String originalFileName) {
        this.id = id;
        this.deleteFlag = deleteFlag;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.disableID = disableID;
        this.fileAddress = fileAddress;
        this.updateUserID = updateUserID;
        this.fileType = fileType;
        this.applyMainID = applyMainID;
        this.selCode = selCode;
        this.originalFileName = originalFileName;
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

    public String getFileAddress() {
        return fileAddress;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getUpdateUserID() {
        return updateUserID;
    }

    public void setUpdateUserID(String updateUserID) {
        this.updateUserID = updateUserID;
    }

    /**
     * The type code is text, so callers compare it with "1", "2" or "3" as strings. An unlisted
     * code is stored and returned unchanged.
     */
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getApplyMainID() {
        return applyMainID;
    }

    public void setApplyMainID(String applyMainID) {
        this.applyMainID = applyMainID;
    }

    public String getSelCode() {
        return selCode;
    }

    public void setSelCode(String selCode) {
        this.selCode = selCode;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }
}
