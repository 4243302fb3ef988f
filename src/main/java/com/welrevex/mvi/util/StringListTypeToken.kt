package com.welrevex.mvi.util

import com.google.gson.reflect.TypeToken

/**
 * List<String> 类型的 TypeToken
 */
class StringListTypeToken : TypeToken<List<String>>()
