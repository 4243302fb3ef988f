package com.welrevex.mvi.ui.dialog

/** The survey-status dialog (dialog_survey_staus) that the record screen opens as QueryConditionDialog. */
typealias SurveyStatusDialog = QueryConditionDialog
