/*
 * Holds one analysis record as a plain bean with no behaviour. Jackson binds each JSON key named
 * in a @JsonProperty annotation, such as "ProblemSummary", to the private field under it, and
 * every getter and setter reads or writes its field directly. Text values are kept as String and
 * timestamps as java.util.Date. Nothing checks them, so null, empty or malformed values pass
 * through unchanged. The class also implements Serializable, so the same fields can travel through
 * Java serialization as well as JSON.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and bytes written by Java serialization before such a change can
 * no longer be read back.
 */
public class Analyze implements Serializable {

    /**
     * Jackson matches JSON keys case-sensitively by default, so a payload carrying "id" instead of
     * "ID" does not set this field.
     */
    @JsonProperty(value = "ID")
    private String id;

    @JsonProperty(value = "CreateTime")
    private Date createTime;

    @JsonProperty(value = "UpdateTime")
    private Date updateTime;

    /**
     * Stored as text, unlike the boolean DeleteFlag in ApplyItem and ApplyItemAssess. Checks
     * against it must therefore compare strings, and a missing value is null rather than false.
     */
    @JsonProperty(value = "DeleteFlag")
    private String deleteFlag;

    @JsonProperty(value = "UnitCode")
    private String unitCode;

    /**
     * Attachments use fixed numbered slots rather than a list: two achievement files, two photos
     * and two videos. A record can therefore carry at most two of each.
     */
    @JsonProperty(value = "AchieveFile")
    private String achieveFile;

    @JsonProperty(value = "AchieveFile2")
    private String achieveFile2;

    @JsonProperty(value = "AchievePhoto1")
    private String achievePhoto1;

    @JsonProperty(value = "AchievePhoto2")
    private String achievePhoto2;

    @JsonProperty(value = "Audit")
    private String audit;

    @JsonProperty(value = "AuditOpinion")
    private String auditOpinion;

    @JsonProperty(value = "Editor")
    private String editor;

    @JsonProperty(value = "EditorUnit")
    private String editorUnit;

    @JsonProperty(value = "Auditor")
    private String auditor;

    @JsonProperty(value = "AuditorUnit")
    private String auditorUnit;

    /**
     * With Jackson's default settings, each Date field here is written as a number of epoch
     * milliseconds rather than as formatted text.
     */
    @JsonProperty(value = "UploadTime")
    private Date uploadTime;

    @JsonProperty(value = "AuditorTime")
    private Date auditorTime;

    @JsonProperty(value = "Type")
    private String type;

    @JsonProperty(value = "Video1")
    private String video1;

    @JsonProperty(value = "Video2")
    private String video2;

    @JsonProperty(value = "AnalysisSite")
    private String analysisSite;

    @JsonProperty(value = "AnalysisDate")
    private Date analysisDate;

    @JsonProperty(value = "UserID")
    private String userID;

    @JsonProperty(value = "Participant")
    private String participant;

    @JsonProperty(value = "Problem")
    private String problem;

    @JsonProperty(value = "ProblemSummary")
    private String problemSummary;

    @JsonProperty(value = "Measures")
    private String measures;

    @JsonProperty(value = "TakeWay")
    private String takeWay;

    @JsonProperty(value = "Principal")
    private String principal;

    @JsonProperty(value = "CompletionTime")
    private Date completionTime;

    /**
     * The time limit is free text, separate from the Date in CompletionTime, so nothing in this
     * class compares the two or checks that the work finished in time.
     */
    @JsonProperty(value = "TimeLimit")
    private String timeLimit;

    @JsonProperty(value = "ProjectCode")
    private String projectCode;


    /**
     * Jackson pairs each getter with the annotated field of the same base name, so getId
     * serializes under "ID". Renaming a getter without renaming its field would add a second JSON
     * property under the getter's name.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The stored Date object itself is returned, and setCreateTime keeps the caller's object, so
     * changing either instance afterwards also changes this record. The other Date accessors here
     * behave the same way.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getAchieveFile() {
        return achieveFile;
    }

    public void setAchieveFile(String achieveFile) {
        this.achieveFile = achieveFile;
    }

    public String getAchieveFile2() {
        return achieveFile2;
    }

    public void setAchieveFile2(String achieveFile2) {
        this.achieveFile2 = achieveFile2;
    }

    public String getAchievePhoto1() {
        return achievePhoto1;
    }

    public void setAchievePhoto1(String achievePhoto1) {
        this.achievePhoto1 = achievePhoto1;
    }

    public String getAchievePhoto2() {
        return achievePhoto2;
    }

    public void setAchievePhoto2(String achievePhoto2) {
        this.achievePhoto2 = achievePhoto2;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEditorUnit() {
        return editorUnit;
    }

    public void setEditorUnit(String editorUnit) {
        this.editorUnit = editorUnit;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getAuditorUnit() {
        return auditorUnit;
    }

    public void setAuditorUnit(String auditorUnit) {
        this.auditorUnit = auditorUnit;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Date getAuditorTime() {
        return auditorTime;
    }

    public void setAuditorTime(Date auditorTime) {
        this.auditorTime = auditorTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo1() {
        return video1;
    }

    public void setVideo1(String video1) {
        this.video1 = video1;
    }

    public String getVideo2() {
        return video2;
    }

    public void setVideo2(String video2) {
        this.video2 = video2;
    }

    public String getAnalysisSite() {
        return analysisSite;
    }

    public void setAnalysisSite(String analysisSite) {
        this.analysisSite = analysisSite;
    }

    public Date getAnalysisDate() {
        return analysisDate;
    }

    public void setAnalysisDate(Date analysisDate) {
        this.analysisDate = analysisDate;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getProblemSummary() {
        return problemSummary;
    }

    public void setProblemSummary(String problemSummary) {
        this.problemSummary = problemSummary;
    }

    public String getMeasures() {
        return measures;
    }

    public void setMeasures(String measures) {
        this.measures = measures;
    }

    public String getTakeWay() {
        return takeWay;
    }

    public void setTakeWay(String takeWay) {
        this.takeWay = takeWay;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public Date getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(Date completionTime) {
        this.completionTime = completionTime;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getProjectCode() {
        return projectCode;
    }

    /**
     * Like every setter here, it stores the value as given, including null or an empty string,
     * with no trimming or format check.
     */
    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
}
