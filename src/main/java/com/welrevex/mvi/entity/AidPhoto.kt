/*
 * Describes one photo entry with a required flag; only url and type can change after construction.
 */
package com.welrevex.mvi.entity

data class AidPhoto(
    val code: String? = "",
    val photoFlag: String = "",
    val photoName: String="",
    val requiredFlag: Boolean = false,
    val remark: String? = "",
    var url: String? = "",
    var type: String=""
)
