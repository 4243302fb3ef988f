/*
 * Zero-argument function returning the tvSerItem text view from the dialog's view hierarchy.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.TextView
import com.welrevex.mvi.R
import kotlin.jvm.internal.Lambda

internal class BuilderTvSerItemLambda(private val dialog: OrgDetailedDialog) : Lambda<TextView?>(0),
    kotlin.jvm.functions.Function0<android.widget.TextView?> {
    /**
     * Yields null when the dialog holds no such view.
     */
    override fun invoke(): TextView? {
        return dialog.findViewById(R.id.tvSerItem)
    }
}
