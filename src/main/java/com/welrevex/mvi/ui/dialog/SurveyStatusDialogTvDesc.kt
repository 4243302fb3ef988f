/*
 * Finds the R.id.tv_desc TextView in the owning SurveyStatusDialog, or returns null.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.TextView
import com.welrevex.mvi.R

class SurveyStatusDialogTvDesc(val owner: SurveyStatusDialog) : () -> TextView? {
    override fun invoke(): TextView? {
        return owner.findViewById(R.id.tv_desc)
    }

}
