/*
 * Holds one entry of eight text values (id, code, unit scope, photo flag, photo name, sort,
 * required flag and remark) in a Serializable holder with getters and setters.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

public class CodePhoto implements Serializable {

    private String id;
    private String code;
    private String unitScope;
    private String photoFlag;
    private String photoName;
    /**
     * sort is a String, so comparing values as text orders "10" before "9".
     */
    private String sort;
    private String requiredFlag;
    private String remark;

    /**
     * This is the only constructor, so every instance must be created with all eight values in
     * this order. There is no empty form for reflective creation, and a null argument simply
     * leaves that field null.
     */
    public CodePhoto(String id, String code, String unitScope, String photoFlag, String photoName, String sort, String requiredFlag, String remark) {
        this.id = id;
        this.code = code;
        this.unitScope = unitScope;
        this.photoFlag = photoFlag;
        this.photoName = photoName;
        this.sort = sort;
        this.requiredFlag = requiredFlag;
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

    public String getUnitScope() {
        return unitScope;
    }

    public void setUnitScope(String unitScope) {
        this.unitScope = unitScope;
    }

    public String getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(String requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
