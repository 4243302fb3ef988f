package com.welrevex.mvi.ui.activity.aid

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.AidCode

/**
 * 辅具列表的 Gson 解析类型
 * */
 class AidCodeListTypeToken: TypeToken<List<AidCode>>() {
}
