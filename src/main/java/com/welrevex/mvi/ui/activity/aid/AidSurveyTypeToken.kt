/*
 * Subclassing Gson's TypeToken captures AidSurvey as the reported type.
 */
package com.welrevex.mvi.ui.activity.aid

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.AidSurvey

class AidSurveyTypeToken : TypeToken<AidSurvey>()
