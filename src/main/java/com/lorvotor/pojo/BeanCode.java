/*
 * Serves both as a row of code data and as the state of one on-screen field. The stored columns
 * come in through the constructors, while selName, nameSuffix and desc are never set by any
 * constructor and change only through setters. The constructors take their arguments in different
 * orders, so a caller must match the overload exactly.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

/**
 * 残疾代码 (basic.db): 字段的代码、名称、分组与所用字典; selName 为界面上选定的值
 */
public class BeanCode implements Serializable {

    /**
     * A boxed Long, so it is null for objects built without it, such as those from the option or
     * field constructors.
     */
    private Long id;
    private String code;
    private String name;
    private String type;
    private String grp;
    private String dictType;
    private boolean isCond;
    /**
     * Read by two getters, isIsCond and getIsCond, which return the same value. It is false unless
     * the eight-argument constructor or setIsCond sets it.
     */
    private String remark;
    private String selName;
    private String nameSuffix;
    private String desc;

    public BeanCode() {
    }

    /**
     * 界面字段: 代码、名称、类型 (inp 输入, rad 单选...)、分组与所用字典
     */
    public BeanCode(String code, String name, String type, String grp, String dictType) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.grp = grp;
        this.dictType = dictType;
    }

    /**
     * 选项: 名称与代码
     */
    public BeanCode(String name, String code) {
        // Takes name first, unlike the field constructors, which take code first: new
        // BeanCode("A", "01") gives name A and code 01.
        this.name = name;
        this.code = code;
    }

    /**
     * 界面字段并带提示 (如 "必填项")
     */
    public BeanCode(String code, String name, String type, String grp, String dictType, String remark) {
        // Delegates to the five-argument form, so id stays null and isCond stays false.
        this(code, name, type, grp, dictType);
        this.remark = remark;
    }

    /**
     * The only constructor that sets id and isCond. selName, nameSuffix and desc still start null.
     */
    public BeanCode(Long id, String code, String name, String type, String grp, String dictType, boolean isCond, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.grp = grp;
        this.dictType = dictType;
        this.isCond = isCond;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public boolean isIsCond() {
        return isCond;
    }

    public void setIsCond(boolean isCond) {
        this.isCond = isCond;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSelName() {
        return selName;
    }

    public void setSelName(String selName) {
        this.selName = selName;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getIsCond() {
        return isCond;
    }

}
