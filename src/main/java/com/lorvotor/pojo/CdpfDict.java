/*
 * Serializable dictionary row with the same six fields as Dict, but it is a separate type with
 * only a default constructor, so converting one into the other means copying each field. All
 * fields start null, and nothing here ties dataName to dataValue.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 残联字典项 (basic.db)
 */
public class CdpfDict implements Serializable {

    /**
     * A boxed Long, null until set.
     */
    private Long id;
    private String dataType;
    private String dataTypeName;
    private String dataName;
    private String dataValue;
    private String remark;

    public CdpfDict() {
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
