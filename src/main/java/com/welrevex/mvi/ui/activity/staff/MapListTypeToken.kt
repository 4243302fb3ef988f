package com.welrevex.mvi.ui.activity.staff

import com.google.gson.reflect.TypeToken

/**
 * Type token for a list of string maps
 */
class MapListTypeToken : TypeToken<List<Map<String, String>>>()
