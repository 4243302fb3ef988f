package com.welrevex.mvi.ui.activity.ppc

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.dao.bean.DisBase

/**
 * DisBase 类型令牌
 *
 */
class DisBaseTypeToken : TypeToken<DisBase>()
