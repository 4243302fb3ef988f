/*
 * Gson type token for parsing a JSON array of string-to-string maps.
 */
package com.welrevex.mvi.ui.activity.staff

import com.google.gson.reflect.TypeToken

class StringMapListType : TypeToken<List<Map<String, String>>>()
