/*
 * Holds one dictionary row as six mutable String fields with plain getters and setters and no
 * checks or equality rules, so two entries with the same values are still distinct objects.
 */
package net.welrevex.zhlf.model.daobean;

/** A dictionary entry of basic.db: one value of a data type (table Dict). */
public class Dict {

    private String id;
    private String dataType;
    private String dataTypeName;
    private String dataName;
    private String dataValue;
    private String remark;

    /**
     * Fills only the display name and the value; id, data type, its name and remark stay null, so
     * code reading those fields from such an entry gets null.
     */
    public Dict(String dataName, String dataValue) {
        this.dataName = dataName;
        this.dataValue = dataValue;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public Dict() {
    }

    /**
     * Arguments follow the field order.
     */
    public Dict(String id, String dataType, String dataTypeName, String dataName, String dataValue, String remark) {
        this.id = id;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.dataName = dataName;
        this.dataValue = dataValue;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
