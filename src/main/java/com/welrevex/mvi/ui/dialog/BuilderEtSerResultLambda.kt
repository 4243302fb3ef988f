/*
 * Zero-argument function returning the serResult edit text from the dialog's view hierarchy.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.EditText
import com.welrevex.mvi.R
import kotlin.jvm.internal.Lambda

internal class BuilderEtSerResultLambda(private val dialog: OrgDetailedDialog) : Lambda<EditText?>(0),
    kotlin.jvm.functions.Function0<android.widget.EditText?> {
    /**
     * Yields null when the dialog holds no such view.
     */
    override fun invoke(): EditText? {
        return dialog.findViewById(R.id.serResult)
    }
}
