/*
 * Holds the addUnionlogin result, a RedirectInfo that may be null.
 */
package com.welrevex.mvi.entity

data class AddUnionloginResponse(val addUnionlogin: RedirectInfo?)
