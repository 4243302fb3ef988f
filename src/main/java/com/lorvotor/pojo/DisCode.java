/*
 * Forwards its eight constructor arguments unchanged to BeanCode, adding no fields or methods.
 */
package com.lorvotor.pojo;

public class DisCode extends BeanCode {
    public DisCode(Long id, String code, String name, String type, String grp, String dictType,  boolean isCond,String remark) {
        super(id,code,name, type, grp, dictType,isCond,remark);
    }
}
