/*
 * Gives Gson the full generic type of BaseSurvey through a subclass.
 */
package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.dao.bean.BaseSurvey

class BaseSurveyTypeToken : TypeToken<BaseSurvey>()
