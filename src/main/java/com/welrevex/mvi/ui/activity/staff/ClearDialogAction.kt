/*
 * Deletes all rows from four stored tables, shows a success toast, then calls the activity's
 * loadInitialData so the header count and list show the emptied data.
 */
package com.welrevex.mvi.ui.activity.staff

import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.DaoProvider

class ClearDialogAction(private val activity: CheckDownActivity) : () -> Unit {
    override fun invoke() {
        DaoProvider.getDisBaseDao2().deleteAllDisBase()
        DaoProvider.getBaseSurveyDao2().deleteAllBaseSurvey()
        DaoProvider.getDisDetailDao2().deleteAllDisDetail()
        DaoProvider.getSerMonthFundDao2().deleteAllSerMonthFund()
        "删除成功".toastMessage()
        activity.loadInitialData()
    }
}
