/*
 * Carries one survey record through two channels. Gson maps JSON keys such as "ID" and
 * "DeleteFlag" onto the fields via @SerializedName, and Android's Parcelable support flattens the
 * record for passing between components. writeToParcel and the Parcel constructor walk the
 * fourteen fields in one fixed order, and CREATOR calls that constructor to rebuild instances. Any
 * field that is added or moved must change both methods together, or every later field is read
 * into the wrong slot.
 */
package net.welrevex.zhlf.model.daobean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseSurvey implements Parcelable {

    /**
     * Gson matches on the annotation string, not the field name, so the Java name can change while
     * the string must equal the JSON key exactly.
     */
    @SerializedName("ID")
    private String id;
    @SerializedName("DeleteFlag")
    private boolean deleteFlag;
    @SerializedName("UpdateTime")
    private String updateTime;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("DisableID")
    private String disableID;
    @SerializedName("Inquirer")
    private String inquirer;
    @SerializedName("InquirerID")
    private String inquirerID;
    @SerializedName("SurveyMethod")
    private String surveyMethod;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("SurveyPerson")
    private String surveyPerson;
    @SerializedName("SurveyFlag")
    private String surveyFlag;
    @SerializedName("SurveyTime")
    private String surveyTime;
    @SerializedName("PhotoAddress")
    private String photoAddress;
    @SerializedName("SurveyPhone")
    private String surveyPhone;

    /**
     * Sets only disableID; all other strings stay null and deleteFlag stays false.
     */
    public BaseSurvey(String disableID) {
        this.disableID = disableID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean getDeleteFlag() {
        return deleteFlag;
    }

    public String getDisableID() {
        return disableID;
    }

    public String getId() {
        return id;
    }

    public String getInquirer() {
        return inquirer;
    }

    public String getInquirerID() {
        return inquirerID;
    }

    public String getPhotoAddress() {
        return photoAddress;
    }

    public String getSurveyFlag() {
        return surveyFlag;
    }

    public String getSurveyMethod() {
        return surveyMethod;
    }

    public String getSurveyPerson() {
        return surveyPerson;
    }

    public String getSurveyPhone() {
        return surveyPhone;
    }

    public String getSurveyTime() {
        return surveyTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDisableID(String disableID) {
        this.disableID = disableID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInquirer(String inquirer) {
        this.inquirer = inquirer;
    }

    public void setInquirerID(String inquirerID) {
        this.inquirerID = inquirerID;
    }

    public void setPhotoAddress(String photoAddress) {
        this.photoAddress = photoAddress;
    }

    public void setSurveyFlag(String surveyFlag) {
        this.surveyFlag = surveyFlag;
    }

    public void setSurveyMethod(String surveyMethod) {
        this.surveyMethod = surveyMethod;
    }

    public void setSurveyPerson(String surveyPerson) {
        this.surveyPerson = surveyPerson;
    }

    public void setSurveyPhone(String surveyPhone) {
        this.surveyPhone = surveyPhone;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public BaseSurvey() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor that needs special
        // marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Parcel has no boolean write here, so the flag is written as the byte 1 for true and 0
        // for false, and the Parcel constructor reads it back with != 0.
        dest.writeByte(this.deleteFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.updateTime);
        dest.writeString(this.createTime);
        dest.writeString(this.disableID);
        dest.writeString(this.inquirer);
        dest.writeString(this.inquirerID);
        dest.writeString(this.surveyMethod);
        dest.writeString(this.userID);
        dest.writeString(this.surveyPerson);
        dest.writeString(this.surveyFlag);
        dest.writeString(this.surveyTime);
        dest.writeString(this.photoAddress);
        dest.writeString(this.surveyPhone);
    }

    /**
     * Sets only id and disableID; the other fields stay null and deleteFlag stays false.
     */
    public BaseSurvey(String id,String disableID) {
        this.id = id;
        this.disableID = disableID;
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, the deleteFlag byte, then the twelve
     * remaining strings. For example, a survey written with deleteFlag true puts the byte 1
     * second, and reading it here restores true.
     */
    public BaseSurvey(Parcel in) {
        this.id = in.readString();
        this.deleteFlag = in.readByte() != 0;
        this.updateTime = in.readString();
        this.createTime = in.readString();
        this.disableID = in.readString();
        this.inquirer = in.readString();
        this.inquirerID = in.readString();
        this.surveyMethod = in.readString();
        this.userID = in.readString();
        this.surveyPerson = in.readString();
        this.surveyFlag = in.readString();
        this.surveyTime = in.readString();
        this.photoAddress = in.readString();
        this.surveyPhone = in.readString();
    }

    /**
     * All-fields constructor; its parameters follow the same order as the parcel layout, and
     * deleteFlag is the only one that is not a String.
     */
    public BaseSurvey(String id, boolean deleteFlag, String updateTime, String createTime, String disableID, String inquirer, String inquirerID, String surveyMethod, String userID, String surveyPerson, String surveyFlag, String surveyTime, String photoAddress, String surveyPhone) {
        this.id = id;
        this.deleteFlag = deleteFlag;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.disableID = disableID;
        this.inquirer = inquirer;
        this.inquirerID = inquirerID;
        this.surveyMethod = surveyMethod;
        this.userID = userID;
        this.surveyPerson = surveyPerson;
        this.surveyFlag = surveyFlag;
        this.surveyTime = surveyTime;
        this.photoAddress = photoAddress;
        this.surveyPhone = surveyPhone;
    }

    /**
     * Android looks up this static field by name to recreate BaseSurvey objects from a parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<BaseSurvey> CREATOR = new Parcelable.Creator<BaseSurvey>() {
        @Override
        public BaseSurvey createFromParcel(Parcel source) {
            return new BaseSurvey(source);
        }

        @Override
        public BaseSurvey[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BaseSurvey[size];
        }
    };
}
