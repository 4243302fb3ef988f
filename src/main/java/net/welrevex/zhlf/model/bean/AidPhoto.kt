/*
 * Holds one photo slot: its flag, display name and whether it is required, plus a url and type
 * that can be changed.
 */
package net.welrevex.zhlf.model.bean

data class AidPhoto(
    val code: String? = "",
    val photoFlag: String = "",
    val photoName: String = "",
    val requiredFlag: Boolean = false,
    val remark: String? = "",
    var url: String? = "",
    var type: String = ""
)
