/*
 * Bundles one PPcSerBase, one PPcSerMonthNum and one PPcSerDetail under JSON keys of the same
 * names, so one JSON object nests all three. Unlike its parts, it does not implement Serializable,
 * so it cannot go through Java serialization as a whole, though each part can.
 */
package com.lorvotor.ppc.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @desc 延伸服务表
 */
public class PPcService {
    /**
     *　返回延伸服务月度结算
     */
    @JsonProperty("PPcSerBase")
    private PPcSerBase ppcSerBase;

    /**
     *　返回延伸服务月度投入组数
     */
    @JsonProperty("PPcSerMonthNum")
    private PPcSerMonthNum ppcSerMonthNum;

    /**
     *　返回延伸服务
     */
    @JsonProperty("PPcSerDetail")
    private PPcSerDetail ppcSerDetail;

    public PPcService(){}

    /**
     * Stores the three references as given, with no copying or null check; the no-argument form
     * leaves all three null.
     */
    public PPcService(PPcSerBase ppcSerBase, PPcSerMonthNum ppcSerMonthNum, PPcSerDetail ppcSerDetail) {
        this.ppcSerBase = ppcSerBase;
        this.ppcSerMonthNum = ppcSerMonthNum;
        this.ppcSerDetail = ppcSerDetail;
    }

    /**
     * Returns the held object itself, so changes made through it show up in this bundle; the other
     * two getters behave the same.
     */
    public PPcSerBase getPpcSerBase() {
        return ppcSerBase;
    }

    public void setPpcSerBase(PPcSerBase ppcSerBase) {
        this.ppcSerBase = ppcSerBase;
    }

    public PPcSerMonthNum getPpcSerMonthNum() {
        return ppcSerMonthNum;
    }

    public void setPpcSerMonthNum(PPcSerMonthNum ppcSerMonthNum) {
        this.ppcSerMonthNum = ppcSerMonthNum;
    }

    public PPcSerDetail getPpcSerDetail() {
        return ppcSerDetail;
    }

    public void setPpcSerDetail(PPcSerDetail ppcSerDetail) {
        this.ppcSerDetail = ppcSerDetail;
    }
}
