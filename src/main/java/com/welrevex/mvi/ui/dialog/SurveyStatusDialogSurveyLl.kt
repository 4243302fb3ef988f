/*
 * Finds the R.id.ll_survey layout in the owning SurveyStatusDialog, or returns null.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.LinearLayout
import com.welrevex.mvi.R

class SurveyStatusDialogSurveyLl(val owner: SurveyStatusDialog) : () -> LinearLayout? {
    override fun invoke(): LinearLayout? {
        return owner.findViewById(R.id.ll_survey)
    }

}
