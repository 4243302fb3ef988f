/*
 * Models one audit field; only selValue and editable can change after construction.
 */
package com.welrevex.mvi.entity

data class AidAudit(
    val title: String = "",
    val code: String = "",
    val type: String = "",
    var selValue: String? = "",
    val editCode: String = "",
    val isRequired: Boolean = false,
    var editable: Boolean = false
)
