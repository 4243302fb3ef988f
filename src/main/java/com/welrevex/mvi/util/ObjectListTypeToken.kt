package com.welrevex.mvi.util

import com.google.gson.reflect.TypeToken

/**
 * List<Object> 类型的 TypeToken
 */
class ObjectListTypeToken : TypeToken<List<Any>>()
