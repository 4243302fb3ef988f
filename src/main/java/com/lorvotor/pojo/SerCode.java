/*
 * A concrete subclass of BusinessCode that adds no state of its own, so each constructor only
 * hands its arguments straight to the matching superclass constructor.
 */
package com.lorvotor.pojo;

public class SerCode extends BusinessCode {
    /**
     * Leaves all initialisation to BusinessCode's no-argument constructor; a no-argument
     * constructor is needed when the object is created reflectively, as Jackson does.
     */
    public SerCode() {
    }

    /**
     * Forwards every argument by position. Nearly all of them are strings, so two swapped
     * arguments still compile, and the order must match BusinessCode's parameter list exactly.
     */
    public SerCode(Long id, String code, String name, String type, String fundCondition, String unitScope, String valType, String remark, String baseFlag, String orgFlag, String pccFlag, String applyFlag, String fundFlag, String projectFlag, String bodyFlag, String principal, String nameTip, String reqTip, String serTip, String overSeerTip, String analyseTip, String photoFlag, String photoMaxNum, String provinceFlag, String cityFlag, String countyFlag, String assessFlag) {
        super(id, code, name, type, fundCondition, unitScope, valType, remark, baseFlag, orgFlag, pccFlag, applyFlag, fundFlag, projectFlag, bodyFlag, principal, nameTip, reqTip, serTip, overSeerTip, analyseTip, photoFlag, photoMaxNum, provinceFlag, cityFlag, countyFlag, assessFlag);
    }

    /**
     * Same as the previous constructor, with logicalCondition added as the final superclass
     * argument.
     */
    public SerCode(Long id, String code, String name, String type, String fundCondition, String unitScope, String valType, String remark, String baseFlag, String orgFlag, String pccFlag, String applyFlag, String fundFlag, String projectFlag, String bodyFlag, String principal, String nameTip, String reqTip, String serTip, String overSeerTip, String analyseTip, String photoFlag, String photoMaxNum, String provinceFlag, String cityFlag, String countyFlag, String assessFlag, String logicalCondition) {
        super(id, code, name, type, fundCondition, unitScope, valType, remark, baseFlag, orgFlag, pccFlag, applyFlag, fundFlag, projectFlag, bodyFlag, principal, nameTip, reqTip, serTip, overSeerTip, analyseTip, photoFlag, photoMaxNum, provinceFlag, cityFlag, countyFlag, assessFlag, logicalCondition);
    }
}
