package com.welrevex.mvi.ui.activity.statistics

import com.google.gson.reflect.TypeToken

/**
 * TypeToken子类，用于将json解析为List
 */
internal class RowListTypeToken : TypeToken<List<Map<String?, String?>?>>()
