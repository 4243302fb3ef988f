/*
 * Zero-argument function returning the ck_free check box found in the dialog's view hierarchy.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.CheckBox
import com.welrevex.mvi.R
import kotlin.jvm.internal.Lambda

internal class BuilderCkFreeLambda(private val dialog: OrgDetailedDialog) : Lambda<CheckBox?>(0),
    kotlin.jvm.functions.Function0<android.widget.CheckBox?> {
    /**
     * Yields null when the dialog holds no such view.
     */
    override fun invoke(): CheckBox? {
        return dialog.findViewById(R.id.ck_free)
    }
}
