package com.welrevex.mvi.ui.activity.statistics

import com.google.gson.reflect.TypeToken

/**
 * List<Any> TypeToken子类,用于Gson解析
 */
class AnyListTypeToken : TypeToken<List<Any?>>()
