/*
 * Zero-argument function returning the tvSerTime material spinner from the dialog's view
 * hierarchy.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R
import kotlin.jvm.internal.Lambda

internal class BuilderSerTimeSpinnerLambda(private val dialog: OrgDetailedDialog) : Lambda<MaterialSpinner?>(0),
    kotlin.jvm.functions.Function0<MaterialSpinner?> {
    /**
     * Yields null when the dialog has no view with this id.
     */
    override fun invoke(): MaterialSpinner? {
        return dialog.findViewById(R.id.tvSerTime)
    }
}
