/*
 * Looks up the dialog's serResult text field on each call, returning null when that view is not
 * found.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.EditText
import com.welrevex.mvi.R

internal class PpcDetailedEtSerResultProvider(private val dialog: PpcDetailedDialog) : () -> EditText? {
    override operator fun invoke(): EditText? {
        return dialog.findViewById(R.id.serResult)
    }
}
