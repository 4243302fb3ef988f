/*
 * Zero-argument function returning the ll_fund_source linear layout container from the dialog's
 * view hierarchy.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.LinearLayoutCompat
import com.welrevex.mvi.R
import kotlin.jvm.internal.Lambda

internal class BuilderLlFundSourceLambda(private val dialog: OrgDetailedDialog) : Lambda<LinearLayoutCompat?>(0),
    kotlin.jvm.functions.Function0<androidx.appcompat.widget.LinearLayoutCompat?> {
    /**
     * Yields null when the dialog has no view with this id.
     */
    override fun invoke(): LinearLayoutCompat? {
        return dialog.findViewById(R.id.ll_fund_source)
    }
}
