package com.welrevex.mvi.util

import com.google.gson.reflect.TypeToken

/**
 * Object 类型的 TypeToken
 */
class ObjectTypeToken : TypeToken<Any>()
