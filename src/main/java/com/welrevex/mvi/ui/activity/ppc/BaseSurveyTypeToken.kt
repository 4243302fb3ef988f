package com.welrevex.mvi.ui.activity.ppc

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.dao.bean.BaseSurvey

/**
 * BaseSurvey 类型令牌
 *
 */
class BaseSurveyTypeToken : TypeToken<BaseSurvey>()
