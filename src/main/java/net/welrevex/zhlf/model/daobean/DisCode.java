/*
 * Holds one field definition as eight mutable String fields with plain getters and setters; flags
 * such as isCond are kept as text and never parsed here, so callers compare the stored strings
 * themselves.
 */
package net.welrevex.zhlf.model.daobean;

/** A field of the disabled-person record and its query condition (table DisCode of basic.db). */
public class DisCode {

    private String id;
    private String code;
    private String name;
    private String type;
    private String grp;
    private String dictType;
    private String isCond;
    private String remark;

    /**
     * Leaves every field null until the setters fill it.
     */
    public DisCode() {
    }

    /** A query condition: the field's label, its column, its input type and dictionary. */
    public DisCode(String name, String code, String type, String dictType) {
        // Arguments arrive name first, then code, the reverse of the full constructor; id, group,
        // isCond and remark stay null on objects built this way.
        this.name = name;
        this.code = code;
        this.type = type;
        this.dictType = dictType;
    }

    /**
     * Takes code before name, unlike the four-argument constructor, so swapping the two at a call
     * site compiles silently because both are Strings.
     */
    public DisCode(String id, String code, String name, String type, String grp, String dictType, String isCond, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.grp = grp;
        this.dictType = dictType;
        this.isCond = isCond;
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

    public String getGrp() {
        return grp;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getIsCond() {
        return isCond;
    }

    public void setIsCond(String isCond) {
        this.isCond = isCond;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
