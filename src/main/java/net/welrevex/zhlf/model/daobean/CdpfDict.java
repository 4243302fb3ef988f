/*
 * Implements the accessor methods declared in Dict using six string fields of its own, so an entry
 * can be built through its constructor or filled in through setters.
 */
package net.welrevex.zhlf.model.daobean;

public class CdpfDict extends Dict {

    private String id;
    private String dataType;
    private String dataTypeName;
    private String dataName;
    private String dataValue;
    private String remark;

    /**
     * Parameters map in the order id, dataType, dataTypeName, dataName, dataValue, remark; all of
     * them are Strings, so a swapped argument still compiles and goes unnoticed.
     */
    public CdpfDict(String id, String dataType, String dataTypeName, String dataName, String dataValue, String remark) {
        this.id = id;
        this.dataType = dataType;
        this.dataTypeName = dataTypeName;
        this.dataName = dataName;
        this.dataValue = dataValue;
        this.remark = remark;
    }

    @Override
    public String getDataName() {
        return dataName;
    }

    @Override
    public String getDataType() {
        return dataType;
    }

    @Override
    public String getDataTypeName() {
        return dataTypeName;
    }

    @Override
    public String getDataValue() {
        return dataValue;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    @Override
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    @Override
    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Leaves all six fields null until the setters are called.
     */
    public CdpfDict() {
    }
}
