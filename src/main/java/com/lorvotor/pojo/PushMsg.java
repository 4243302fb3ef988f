/*
 * Serializable push-message holder with only the default constructor, so all five fields start
 * null and are filled through setters.
 */
package com.lorvotor.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息: 分组 (sys_audit...)、分组名、所属记录 key、摘要与推送时间
 */
public class PushMsg implements Serializable {

    private String key;
    /**
     * Independent of groupName; nothing here checks that the two agree.
     */
    private String group;
    private String groupName;
    private String summary;
    /**
     * The setter keeps the caller's Date reference, so changing that Date afterwards also changes
     * the pushDate seen here.
     */
    private Date pushDate;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Date getPushDate() {
        return pushDate;
    }

    public void setPushDate(Date pushDate) {
        this.pushDate = pushDate;
    }
}
