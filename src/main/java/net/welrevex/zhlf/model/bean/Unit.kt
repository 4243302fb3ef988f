/*
 * Holds one unit record for Gson, with code, name, parent code and remark set through the
 * constructor.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName

class Unit (unitCode: String?, unitName: String?, parentCode: String?, remark: String?) {

    /**
     * UnitLevel is no constructor argument, so it starts null until set after construction.
     */
    @SerializedName("UnitLevel")
    var unitLevel: String? = null

    @SerializedName("UnitCode")
    var unitCode: String? = unitCode

    @SerializedName("UnitName")
    var unitName: String? = unitName

    @SerializedName("ParentCode")
    var parentCode: String? = parentCode

    @SerializedName("Remark")
    var remark: String? = remark
}
