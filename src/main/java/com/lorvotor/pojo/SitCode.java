/*
 * Subclass of BusinessCode that adds no members of its own; both constructors pass their arguments
 * unchanged to super.
 */
package com.lorvotor.pojo;

public class SitCode extends BusinessCode {
    public SitCode() {
        super();
    }

    public SitCode(Long id, String code, String name, String type, String fundCondition, String unitScope, String valType, String remark) {
        super(id, code, name, type, fundCondition, unitScope, valType, remark);
    }
}
