/*
 * Serializable record of one fund-performance score sheet, built with the default constructor and
 * filled through setters. It links to a fund by fundID and to the scored unit by unitCode. The
 * nine item scores and total are all Strings, so any numeric parsing and summing happen outside
 * this class.
 */
package com.lorvotor.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 资金绩效评分: 被评单位、督查单位与督查人、各项得分 (a1-a9) 与总分
 */
public class AccurateFundPoint implements Serializable {

    /**
     * No constructor sets this field, so it stays null until assigned.
     */
    private String id;
    private String fundID;
    private String unitCode;
    private String overUnit;
    private String userID;
    /**
     * The setter keeps the caller's Date object itself, so later changes to that object show
     * through this record.
     */
    private Date updateTime;
    /**
     * Each item starts null, so an unscored item reads null rather than zero until it is set.
     */
    private String a1;
    private String a2;
    private String a3;
    private String a4;
    private String a5;
    private String a6;
    private String a7;
    private String a8;
    private String a9;
    /**
     * Not derived: setting a1 through a9 never changes total, so a sheet whose items are edited
     * needs total updated separately to stay consistent.
     */
    private String total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFundID() {
        return fundID;
    }

    public void setFundID(String fundID) {
        this.fundID = fundID;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getOverUnit() {
        return overUnit;
    }

    public void setOverUnit(String overUnit) {
        this.overUnit = overUnit;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getA4() {
        return a4;
    }

    public void setA4(String a4) {
        this.a4 = a4;
    }

    public String getA5() {
        return a5;
    }

    public void setA5(String a5) {
        this.a5 = a5;
    }

    public String getA6() {
        return a6;
    }

    public void setA6(String a6) {
        this.a6 = a6;
    }

    public String getA7() {
        return a7;
    }

    public void setA7(String a7) {
        this.a7 = a7;
    }

    public String getA8() {
        return a8;
    }

    public void setA8(String a8) {
        this.a8 = a8;
    }

    public String getA9() {
        return a9;
    }

    public void setA9(String a9) {
        this.a9 = a9;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
