/*
 * Gson type token for a single map of string keys to nullable strings.
 */
package com.welrevex.mvi.ui.fragment

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, String?>>()
