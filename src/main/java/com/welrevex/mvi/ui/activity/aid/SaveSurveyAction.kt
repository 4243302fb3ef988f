/*
 * Prepares the survey held by AidSurveyActivity and sends the save request. It edits the
 * activity's aidSurvey in place and stores the JSON and the request name in the activity's extras.
 * It then calls showDialog and dispatches SaveData with every extra turned into a string.
 */
package com.welrevex.mvi.ui.activity.aid

import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil
import java.util.UUID

class SaveSurveyAction(private val activity: AidSurveyActivity) : () -> Unit {
    override fun invoke() {
        // An id is generated only when missing, so saving the same object again keeps its first
        // id.
        if (activity.aidSurvey.id.isNullOrEmpty()) {
            activity.aidSurvey.id = UUID.randomUUID().toString()
        }
        activity.aidSurvey.disId = activity.user?.disableId
        // Copies surveyCodeMap as it stands now back into the survey's code string.
        activity.aidSurvey.surveyCode = AppUtils.mapToStr(activity.surveyCodeMap)
        activity.extras["userJson"] = JsonUtil.toJson2(activity.user)
        activity.extras["aidSurveyJson"] = JsonUtil.toJson2(activity.aidSurvey)
        activity.extras["param"] = "Save_Aid_Survey"
        activity.showDialog()
        activity.viewModel.dispatch(SaveData(activity.extras.mapValues { it.value.toString() }))
    }
}
