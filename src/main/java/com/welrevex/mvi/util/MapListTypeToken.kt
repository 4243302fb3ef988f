package com.welrevex.mvi.util

import com.google.gson.reflect.TypeToken

/**
 * List<Map<String,Object>> 类型的 TypeToken
 */
class MapListTypeToken : TypeToken<List<Map<String, Any>>>()
