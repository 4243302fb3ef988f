/*
 * Gson type token for a list of maps from string keys to nullable strings.
 */
package com.welrevex.mvi.ui.fragment

import com.google.gson.reflect.TypeToken

class MapListTypeToken : TypeToken<List<Map<String, String?>>>()
