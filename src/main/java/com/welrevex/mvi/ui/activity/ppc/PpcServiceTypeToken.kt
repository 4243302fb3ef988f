package com.welrevex.mvi.ui.activity.ppc

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.PpcService

/**
 * PpcService 类型令牌
 *
 */
class PpcServiceTypeToken : TypeToken<PpcService>()
