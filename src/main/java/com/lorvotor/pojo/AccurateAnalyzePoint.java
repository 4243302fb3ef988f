/*
 * Serializable record of one on-site scoring sheet, filled and read only through its setters and
 * getters. Every score, including total, is a String, so an empty or non-numeric value is stored
 * without complaint and any arithmetic is left to callers.
 */
package com.lorvotor.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 精准分析现场评分: 分析会单位、评分单位与评分人、各项得分 (a1-a4 基础分, b1 质量分) 与总分
 */
public class AccurateAnalyzePoint implements Serializable {

    /**
     * There is no constructor besides the default, so id, analyzeID and all scores start null
     * until set.
     */
    private String id;
    private String analyzeID;
    private String overUnit;
    private String author;
    private String userID;
    /**
     * The setter keeps the same Date reference it receives, and no copy is taken.
     */
    private Date updateTime;
    private String a1;
    private String a2;
    private String a3;
    private String a4;
    private String b1;
    /**
     * Stored as given: nothing in this class adds the item scores, so changing a1 through b1
     * leaves total stale unless total is set too.
     */
    private String total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnalyzeID() {
        return analyzeID;
    }

    public void setAnalyzeID(String analyzeID) {
        this.analyzeID = analyzeID;
    }

    public String getOverUnit() {
        return overUnit;
    }

    public void setOverUnit(String overUnit) {
        this.overUnit = overUnit;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getB1() {
        return b1;
    }

    public void setB1(String b1) {
        this.b1 = b1;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
