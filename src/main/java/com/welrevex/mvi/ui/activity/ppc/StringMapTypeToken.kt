package com.welrevex.mvi.ui.activity.ppc

import com.google.gson.reflect.TypeToken

/**
 * 映射类型令牌
 *
 */
class StringMapTypeToken : TypeToken<Map<String, String>>()
