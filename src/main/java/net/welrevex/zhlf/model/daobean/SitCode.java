/*
 * Holds one situation code as eight mutable String fields with plain getters and setters; the
 * value condition, unit scope and value type are stored as raw text and are not checked or
 * converted here.
 */
package net.welrevex.zhlf.model.daobean;

/** A situation code of the disabled-person record (table SitCode of basic.db). */
public class SitCode {

    /**
     * All fields start null, and nothing here requires id or code to be set.
     */
    private String id;
    private String code;
    private String name;
    private String type;
    private String valCondition;
    private String unitScope;
    private String valType;
    private String remark;

    /**
     * Leaves every field null until the setters fill it.
     */
    public SitCode() {
    }

    /**
     * Arguments follow the field order, code before name; there is no shorter constructor, so
     * partial objects come from the no-argument one plus setters.
     */
    public SitCode(String id, String code, String name, String type, String valCondition, String unitScope, String valType, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.valCondition = valCondition;
        this.unitScope = unitScope;
        this.valType = valType;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValCondition() {
        return valCondition;
    }

    public void setValCondition(String valCondition) {
        this.valCondition = valCondition;
    }

    public String getUnitScope() {
        return unitScope;
    }

    public void setUnitScope(String unitScope) {
        this.unitScope = unitScope;
    }

    public String getValType() {
        return valType;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
