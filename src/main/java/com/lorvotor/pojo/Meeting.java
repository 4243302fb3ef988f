/*
 * Serializable bean for one training session: an id, unit code, start and end, place and
 * attendance. It also has slots for two files, two photos, six sign photos and two videos, each
 * held as a String. Jackson binds the fields by their @JsonProperty keys. The wide constructor
 * takes every field in declaration order. Some of its assignments omit "this.", which works only
 * because each of those parameter names differs from its field.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class Meeting implements Serializable {
    @JsonProperty("ID")//培训Id
    private String id;
    @JsonProperty("UpdateTime")//表单修改时间
    private Date updateTime;
    @JsonProperty("CreateTime")//表单创建时间
    private Date createTime;
    @JsonProperty("UnitCode")//所属单位
    private String unitCode;
    /**
     * Start and end are Strings, not Dates like the stamps above, so no order between them is
     * checked, and an end before the start is stored unchanged.
     */
    @JsonProperty("DateStart")
    private String dateStart;
    @JsonProperty("DateEnd")
    private String dateEnd;
    @JsonProperty("Place")
    private String place;
    /**
     * The headcount is a String, so a value like "30" must be parsed before any arithmetic.
     */
    @JsonProperty("PeopleNum")
    private String peopleNum;
    @JsonProperty("TrainFile1")
    private String trainFile1;
    @JsonProperty("TrainFile2")
    private String trainFile2;
    @JsonProperty("TrainPhoto1")
    private String trainPhoto1;
    @JsonProperty("Name")
    private String name;
    @JsonProperty("TrainPhoto2")
    private String trainPhoto2;
    @JsonProperty("SignPhoto1")
    private String signPhoto1;//图片地址
    /**
     * SignPhoto2 through SignPhoto6 start with a capital letter while signPhoto1 does not. Their
     * setters and the wide constructor assign them unqualified and rely on the lower-case
     * parameter name to avoid shadowing.
     */
    @JsonProperty("SignPhoto2")
    private String SignPhoto2;
    @JsonProperty("SignPhoto3")
    private String SignPhoto3;
    @JsonProperty("SignPhoto4")
    private String SignPhoto4;
    @JsonProperty("SignPhoto5")
    private String SignPhoto5;
    @JsonProperty("SignPhoto6")
    private String SignPhoto6;
    @JsonProperty("TrainVideo1")
    private String trainVideo1;
    @JsonProperty("TrainVideo2")
    private String trainVideo2;

    /**
     * Leaves every field null; Jackson needs this constructor to create an instance before setting
     * fields from JSON.
     */
    public Meeting() {
    }

    /**
     * Sets only the id; all media, place and date fields stay null.
     */
    public Meeting(String id) {
        this.id = id;
    }



    /**
     * Twenty-one parameters in field declaration order. Most are String, so a swapped pair still
     * compiles and silently lands in the wrong fields.
     */
    public Meeting(String id, Date updateTime, Date createTime, String unitCode, String dataStart,
                   String dataEnd, String place, String peopleNum, String trainFile1, String trainFile2,
                   String trainPhoto1, String name, String trainPhoto2, String signPhoto1, String signPhoto2,
                   String signPhoto3, String signPhoto4, String signPhoto5, String signPhoto6, String
                           trainVideo1, String trainVideo2) {
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.unitCode = unitCode;
        // The unqualified assignment is correct only because the parameters are named dataStart
        // and dataEnd. If they were renamed to dateStart and dateEnd without adding "this.", these
        // lines would assign the parameters to themselves and leave the fields null.
        dateStart = dataStart;
        dateEnd = dataEnd;
        this.place = place;
        this.peopleNum = peopleNum;
        this.trainFile1 = trainFile1;
        this.trainFile2 = trainFile2;
        this.trainPhoto1 = trainPhoto1;
        this.name = name;
        this.trainPhoto2 = trainPhoto2;
        this.signPhoto1 = signPhoto1;
        // The same pattern applies here: each lower-case parameter differs from its capitalised
        // field, so the bare name refers to the field.
        SignPhoto2 = signPhoto2;
        SignPhoto3 = signPhoto3;
        SignPhoto4 = signPhoto4;
        SignPhoto5 = signPhoto5;
        SignPhoto6 = signPhoto6;
        this.trainVideo1 = trainVideo1;
        this.trainVideo2 = trainVideo2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainVideo1() {
        return trainVideo1;
    }

    public void setTrainVideo1(String trainVideo1) {
        this.trainVideo1 = trainVideo1;
    }

    public String getSignPhoto3() {
        return SignPhoto3;
    }

    /**
     * Writes the capitalised field. If the parameter were named SignPhoto3, this line would
     * reassign only the parameter and the field would keep its old value.
     */
    public void setSignPhoto3(String signPhoto3) {
        SignPhoto3 = signPhoto3;
    }

    public String getSignPhoto2() {
        return SignPhoto2;
    }

    public void setSignPhoto2(String signPhoto2) {
        SignPhoto2 = signPhoto2;
    }

    public String getSignPhoto1() {
        return signPhoto1;
    }

    public void setSignPhoto1(String signPhoto1) {
        this.signPhoto1 = signPhoto1;
    }

    public String getTrainPhoto1() {
        return trainPhoto1;
    }

    public void setTrainPhoto1(String trainPhoto1) {
        this.trainPhoto1 = trainPhoto1;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSignPhoto4() {
        return SignPhoto4;
    }

    public void setSignPhoto4(String signPhoto4) {
        SignPhoto4 = signPhoto4;
    }

    public String getSignPhoto5() {
        return SignPhoto5;
    }

    public void setSignPhoto5(String signPhoto5) {
        SignPhoto5 = signPhoto5;
    }

    public String getSignPhoto6() {
        return SignPhoto6;
    }

    public void setSignPhoto6(String signPhoto6) {
        SignPhoto6 = signPhoto6;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getTrainFile1() {
        return trainFile1;
    }

    public void setTrainFile1(String trainFile1) {
        this.trainFile1 = trainFile1;
    }

    public String getTrainFile2() {
        return trainFile2;
    }

    public void setTrainFile2(String trainFile2) {
        this.trainFile2 = trainFile2;
    }

    public String getTrainPhoto2() {
        return trainPhoto2;
    }

    public void setTrainPhoto2(String trainPhoto2) {
        this.trainPhoto2 = trainPhoto2;
    }

    public String getTrainVideo2() {
        return trainVideo2;
    }

    public void setTrainVideo2(String trainVideo2) {
        this.trainVideo2 = trainVideo2;
    }
}
