package com.welrevex.mvi.ui.activity.aid

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.AidFile

/**
 * 说明:AidFile 列表的 Gson 解析类型
 */
class AidFileListTypeToken : TypeToken<List<AidFile>>()
