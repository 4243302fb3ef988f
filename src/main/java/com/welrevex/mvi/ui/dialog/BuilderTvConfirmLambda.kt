/*
 * Zero-argument function returning the tv_confirm text view from the dialog's view hierarchy.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R
import kotlin.jvm.internal.Lambda

internal class BuilderTvConfirmLambda(private val dialog: OrgDetailedDialog) : Lambda<AppCompatTextView?>(0),
    kotlin.jvm.functions.Function0<androidx.appcompat.widget.AppCompatTextView?> {
    /**
     * Yields null when the dialog has no view with this id.
     */
    override fun invoke(): AppCompatTextView? {
        return dialog.findViewById(R.id.tv_confirm)
    }
}
