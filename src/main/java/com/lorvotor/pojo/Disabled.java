/*
 * Bundles one DisBase, DisDetail, SerMonthFund, SerMonthNum and BaseSurvey into a single object
 * that Jackson maps to a JSON object with those five names as keys. Constructors and setters store
 * the given references directly, so a caller that later mutates a part also changes what this
 * object holds.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Disabled implements Serializable {
    @JsonProperty("DisBase")
    private DisBase disBase;
    @JsonProperty("DisDetail")
    private DisDetail disDetail;
    @JsonProperty("SerMonthFund")
    private SerMonthFund serMonthFund;
    @JsonProperty("SerMonthNum")
    private SerMonthNum serMonthNum;
    @JsonProperty("BaseSurvey")
    private BaseSurvey baseSurvey;

    /**
     * Leaves all five parts null; Jackson uses it before filling the parts from JSON.
     */
    public Disabled() {

    }

    public Disabled(DisBase disBase) {
        this.disBase = disBase;
    }

    /**
     * serMonthNum and baseSurvey stay null here, so code reading a Disabled built this way must
     * handle those parts being absent.
     */
    public Disabled(DisBase disBase, DisDetail disDetail, SerMonthFund serMonthFund) {
        this.disBase = disBase;
        this.disDetail = disDetail;
        this.serMonthFund = serMonthFund;
    }

    /**
     * Takes SerMonthNum first and leaves only baseSurvey null.
     */
    public Disabled(SerMonthNum serMonthNum, DisBase disBase, DisDetail disDetail, SerMonthFund serMonthFund) {
        this.serMonthNum = serMonthNum;
        this.disBase = disBase;
        this.disDetail = disDetail;
        this.serMonthFund = serMonthFund;
    }

    /**
     * The only constructor that sets all five parts.
     */
    public Disabled(DisBase disBase, DisDetail disDetail, SerMonthFund serMonthFund, SerMonthNum serMonthNum,
                    BaseSurvey baseSurvey) {
        this.disBase = disBase;
        this.disDetail = disDetail;
        this.serMonthFund = serMonthFund;
        this.serMonthNum = serMonthNum;
        this.baseSurvey = baseSurvey;
    }

    public DisBase getDisBase() {
        return disBase;
    }

    public void setDisBase(DisBase disBase) {
        this.disBase = disBase;
    }

    public DisDetail getDisDetail() {
        return disDetail;
    }

    public void setDisDetail(DisDetail disDetail) {
        this.disDetail = disDetail;
    }

    public SerMonthFund getSerMonthFund() {
        return serMonthFund;
    }

    public void setSerMonthFund(SerMonthFund serMonthFund) {
        this.serMonthFund = serMonthFund;
    }

    public SerMonthNum getSerMonthNum() {
        return serMonthNum;
    }

    public void setSerMonthNum(SerMonthNum serMonthNum) {
        this.serMonthNum = serMonthNum;
    }

    public BaseSurvey getBaseSurvey() {
        return baseSurvey;
    }

    public void setBaseSurvey(BaseSurvey baseSurvey) {
        this.baseSurvey = baseSurvey;
    }
}
