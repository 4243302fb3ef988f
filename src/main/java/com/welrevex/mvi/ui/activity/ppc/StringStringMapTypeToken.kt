package com.welrevex.mvi.ui.activity.ppc

import com.google.gson.reflect.TypeToken

/**
 * 字符串映射类型令牌
 *
 */
class StringStringMapTypeToken : TypeToken<Map<String, String>>()
