package com.welrevex.mvi.ui.activity.statistics

import com.google.gson.reflect.TypeToken

/**
 * List<Map<String,Double>> TypeToken子类,用于Gson解析
 */
class DoubleMapListTypeToken : TypeToken<List<Map<String?, Double?>?>>()
