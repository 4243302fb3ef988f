/*
 * Holds one non-null redirect URL string, with no other fields.
 */
package com.welrevex.mvi.entity

data class RedirectInfo(
    val redirectUrl: String
)
