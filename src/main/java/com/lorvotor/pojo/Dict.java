/*
 * Serializable dictionary item with a default constructor for full rows and a two-argument one for
 * building an option in code. The constructor used decides what is filled: the short form sets
 * only the display name and the stored value.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 字典项 (basic.db): 同一类的项 dataType 相同, 显示 dataName, 保存 dataValue
 */
public class Dict implements Serializable {

    private Long id;
    private String dataType;
    private String dataTypeName;
    private String dataName;
    private String dataValue;
    private String remark;

    public Dict() {
    }

    /**
     * 选项: 名称与值
     */
    public Dict(String dataName, String dataValue) {
        // id, dataType, dataTypeName and remark stay null. The order is name then value, so
        // Dict("Yes", "1") shows Yes and stores 1.
        this.dataName = dataName;
        this.dataValue = dataValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
