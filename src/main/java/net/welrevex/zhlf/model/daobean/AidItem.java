/*
 * Holds one aid item record as fourteen string fields. It is filled either through the all-fields
 * constructor or through the no-argument constructor followed by setters, and it performs no
 * conversion or checking of its own.
 */
package net.welrevex.zhlf.model.daobean;

public class AidItem {

    /**
     * A plain string identifier; nothing in this class requires it to be set or unique.
     */
    private String id;
    private String code;
    private String name;
    private String nameTip;
    private String suitableObject;
    private String type;
    private String productCustom;
    private String unitScope;
    private String unitFrom;
    /**
     * Stored as text rather than a number, so no range or format is enforced here.
     */
    private String durableYear;
    private String unit;
    /**
     * Kept as a string like every other field, so amounts are never parsed or validated in this
     * class and callers must convert them themselves.
     */
    private String subsidyMoney;
    private String orgAudit;
    private String remark;

    /**
     * Arguments are assigned in exactly this order, and all of them are Strings, so swapping two
     * at a call site still compiles and quietly stores the values in the wrong fields.
     */
    public AidItem(String id, String code, String name, String nameTip, String suitableObject, String type, String productCustom, String unitScope, String unitFrom, String durableYear, String unit, String subsidyMoney, String orgAudit, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.nameTip = nameTip;
        this.suitableObject = suitableObject;
        this.type = type;
        this.productCustom = productCustom;
        this.unitScope = unitScope;
        this.unitFrom = unitFrom;
        this.durableYear = durableYear;
        this.unit = unit;
        this.subsidyMoney = subsidyMoney;
        this.orgAudit = orgAudit;
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public String getDurableYear() {
        return durableYear;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameTip() {
        return nameTip;
    }

    public String getOrgAudit() {
        return orgAudit;
    }

    public String getProductCustom() {
        return productCustom;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubsidyMoney() {
        return subsidyMoney;
    }

    public String getSuitableObject() {
        return suitableObject;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitFrom() {
        return unitFrom;
    }

    public String getUnitScope() {
        return unitScope;
    }

    /**
     * Setters store the value as given, null included, with no validation.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDurableYear(String durableYear) {
        this.durableYear = durableYear;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTip(String nameTip) {
        this.nameTip = nameTip;
    }

    public void setOrgAudit(String orgAudit) {
        this.orgAudit = orgAudit;
    }

    public void setProductCustom(String productCustom) {
        this.productCustom = productCustom;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubsidyMoney(String subsidyMoney) {
        this.subsidyMoney = subsidyMoney;
    }

    public void setSuitableObject(String suitableObject) {
        this.suitableObject = suitableObject;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitFrom(String unitFrom) {
        this.unitFrom = unitFrom;
    }

    public void setUnitScope(String unitScope) {
        this.unitScope = unitScope;
    }

    /**
     * Leaves every field null until the setters fill it in.
     */
    public AidItem() {
    }
}
