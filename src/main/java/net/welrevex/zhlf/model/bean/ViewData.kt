/*
 * Serializable mutable bean describing one field of a view: its code, name, type, dictionary and
 * group, a comparison operator with an expected value, the selected name and value pair, a
 * query-mode flag and a unit scope. The four constructors fill different subsets of these
 * properties, and anything not passed keeps its default (icon 0, code empty, isCond false, other
 * strings null). Because it implements Serializable, an instance can be written to a Bundle or a
 * Java object stream.
 */
package net.welrevex.zhlf.model.bean

import java.io.Serializable

class ViewData : Serializable {
    var icon = 0 //索引
    var code = "" //编号
    var name: String? = null //名称
    var type: String? = null //类型
    var dictType: String? = null //字典编号
    var grp: String? = null //组名
    var valType //值的类型  比较运算符号
            : String? = null
    var valCondition //期望值
            : String? = null
    var selName //选中的名字 例:统一按年 -> 年
            : String? = null
    var selValue //选中的值  例:统一按年 -> 2
            : String? = null

    var isCond = false // 是否是查询模式
    var unitScope //权限限制范围取值或范围
            : String? = null

    /**
     * Leaves every property at its default so callers can fill it with setters.
     */
    constructor() {}
    constructor(code: String, name: String, type: String, dictType: String) {
        this.code = code
        this.name = name
        this.type = type
        this.dictType = dictType
    }

    /**
     * Same as the four-argument form plus grp; grp comes before dictType here, and all arguments
     * are strings, so swapping them compiles without complaint.
     */
    constructor(code: String, name: String, type: String, grp: String, dictType: String) {
        this.code = code
        this.name = name
        this.type = type
        this.grp = grp
        this.dictType = dictType
    }

    constructor(
        code: String,
        name: String,
        type: String,
        dictType: String,
        valType: String,
        valCondition: String,
        selName: String,
        selValue: String
    ) {
        this.code = code
        this.name = name
        this.type = type
        this.dictType = dictType
        this.valType = valType
        this.valCondition = valCondition
        this.selName = selName
        this.selValue = selValue
    }

    /**
     * The order differs from the other constructors: valType and valCondition come before grp and
     * dictType. With nine string arguments, a positional call in the wrong order compiles and
     * silently mixes up fields.
     */
    constructor(
        code: String,
        name: String,
        type: String,
        valType: String,
        valCondition: String,
        grp: String,
        dictType: String,
        isCond: Boolean,
        unitScope: String,
        selName: String,
        selValue: String
    ) {
        this.code = code
        this.name = name
        this.type = type
        this.valType = valType
        this.valCondition = valCondition
        this.grp = grp
        this.dictType = dictType
        this.isCond = isCond
        this.unitScope = unitScope
        this.selName = selName
        this.selValue = selValue
    }
}
