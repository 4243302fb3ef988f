/*
 * Finds the R.id.tv_close TextView in the owning SurveyStatusDialog, or returns null.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.TextView
import com.welrevex.mvi.R

class SurveyStatusDialogTvClose(val owner: SurveyStatusDialog) : () -> TextView? {
    override fun invoke(): TextView? {
        return owner.findViewById(R.id.tv_close)
    }

}
