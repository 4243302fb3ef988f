package com.welrevex.mvi.ui.activity.aid

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.AidModel

/**
 * 说明:模型Gson解析
 */
class AidModelTypeToken : TypeToken<AidModel>()
