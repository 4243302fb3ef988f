/*
 * Finds the R.id.spinner2 MaterialSpinner in the owning SurveyStatusDialog; the result may be
 * null.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R

class SurveyStatusDialogSurveySpinner(val owner: SurveyStatusDialog) : () -> MaterialSpinner? {
    override fun invoke(): MaterialSpinner? {
        return owner.findViewById(R.id.spinner2)
    }

}
