/*
 * Gson type token that decodes purchase-record rows as lists of string maps.
 */
package com.welrevex.mvi.ui.activity.aid

import com.google.gson.reflect.TypeToken

internal class CustSerAccListTypeToken : TypeToken<List<Map<String, String>>>()
