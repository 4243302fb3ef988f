/*
 * Holds one row of five nullable text columns. Objects are built either empty and filled through
 * setters, or all at once through the five-argument constructor, whose parameters run id, code,
 * name, type, remark. Any code that fills it from a cursor must pass columns in that order.
 */
package net.welrevex.zhlf.model.daobean;

/** A question of the assistive-device survey (table AidSurveyCode of basic.db). */
public class AidSurveyCode {

    private String id;
    private String code;
    private String name;
    private String type;
    private String remark;

    public AidSurveyCode() {
    }

    /**
     * All five parameters are plain Strings, so callers must keep the argument order; swapping two
     * still compiles.
     */
    public AidSurveyCode(String id, String code, String name, String type, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
