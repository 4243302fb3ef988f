/*
 * Serializable record of one message group as kept locally. It is either filled field by field
 * through the default constructor and setters, or created whole by the nine-argument constructor.
 * The constructor turns the boolean delete mark into the text "1" or "0", while getDeleteFlag and
 * setDeleteFlag use that text directly, so readers compare strings, not booleans.
 */
package com.lorvotor.pojo;

import java.util.Date;

import java.io.Serializable;

/**
 * 消息分组: 推送与公告的摘要和未读数
 */
public class NewMsg implements Serializable {

    /**
     * No constructor sets it, so it stays null until setId assigns it.
     */
    private Long id;
    private Date updateTime;
    private Date createTime;
    /**
     * A String: the constructor writes only "1" or "0", but setDeleteFlag stores any value,
     * including null.
     */
    private String deleteFlag;
    private String group;
    private String groupName;
    private Integer icon;
    private String summary;
    /**
     * A boxed Integer, so it may be null rather than zero, for example after the default
     * constructor, and unboxing it then throws.
     */
    private Integer count;
    private String remark;

    public NewMsg() {
    }

    /**
     * 推送到达时的新分组 (deleteFlag 存 "1"/"0")
     */
    public NewMsg(Date updateTime, Date createTime, boolean deleteFlag, String group, String groupName, Integer icon,
                  String summary, Integer count, String remark) {
        this.updateTime = updateTime;
        this.createTime = createTime;
        // true becomes "1" and false becomes "0".
        this.deleteFlag = deleteFlag ? "1" : "0";
        this.group = group;
        this.groupName = groupName;
        this.icon = icon;
        this.summary = summary;
        this.count = count;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
