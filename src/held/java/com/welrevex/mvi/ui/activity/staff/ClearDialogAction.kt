package com.welrevex.mvi.ui.activity.staff

import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.DaoProvider

class ClearDialogAction(private val activity: CheckDownActivity) : () -> Unit {
    override fun invoke() {
        DaoProvider.getDisBaseDao().deleteAllDisBase()
        DaoProvider.getBaseSurveyDao().deleteAllBaseSurvey()
        DaoProvider.getDisDetailDao().deleteAllDisDetail()
        DaoProvider.getSerMonthFundDao().deleteAllSerMonthFund()
        "删除成功".toastMessage()
        // Reloads after deleting so the list and header total reflect the emptied tables.
        activity.loadInitialData()
    }
}
