/*
 * Groups a list of DisBase records with four String-keyed maps of DisDetail, SerMonthFund,
 * SerMonthNum and BaseSurvey values, bound to JSON keys such as "DisBases" and "DisDetailMap". The
 * collections are stored and returned as the same references, so mutating a returned list or map
 * changes this object.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DisData implements Serializable {
    public List<DisBase> getDisBases() {
        return disBases;
    }

    public void setDisBases(List<DisBase> disBases) {
        this.disBases = disBases;
    }
    @JsonProperty("DisBases")
    private List<DisBase> disBases;
    @JsonProperty("DisDetailMap")
    private Map<String, DisDetail> disDetailMap;

    public Map<String, DisDetail> getDisDetailMap() {
        return disDetailMap;
    }

    public void setDisDetailMap(Map<String, DisDetail> disDetailMap) {
        this.disDetailMap = disDetailMap;
    }

    @JsonProperty("SerMonthFundMap")
    private Map<String, SerMonthFund> serMonthFundMap;

    public Map<String, SerMonthFund> getSerMonthFundMap() {
        return serMonthFundMap;
    }

    public void setSerMonthFundMap(Map<String, SerMonthFund> serMonthFundMap) {
        this.serMonthFundMap = serMonthFundMap;
    }

    @JsonProperty("SerMonthNumMap")
    private Map<String, SerMonthNum> serMonthNumMap;

    public Map<String, SerMonthNum> getSerMonthNumMap() {
        return serMonthNumMap;
    }

    public void setSerMonthNumMap(Map<String, SerMonthNum> serMonthNumMap) {
        this.serMonthNumMap = serMonthNumMap;
    }

    /**
     * Unlike the other maps, this property's key and field name carry no "Map" suffix; an absent
     * key leaves any of these collections null, not empty.
     */
    @JsonProperty("BaseSurvey")
    private Map<String, BaseSurvey> baseSurvey;

    public Map<String, BaseSurvey> getBaseSurvey() {
        return baseSurvey;
    }

    public void setBaseSurvey(Map<String, BaseSurvey> baseSurvey) {
        this.baseSurvey = baseSurvey;
    }
}
