/*
 * A Gson type token that keeps List<Map<String, String>> for deserializing.
 */
package com.welrevex.mvi.ui.activity.aid

import com.google.gson.reflect.TypeToken

class StringMapListToken : TypeToken<List<Map<String, String>>>()
