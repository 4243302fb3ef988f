/*
 * Fetches the DetailedDialog's EditText with id serResult on every invoke, passing the nullable
 * lookup result straight back.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.EditText
import com.welrevex.mvi.R

class DetailedDialogEtSerResultLookup(
    private val dialog: DetailedDialog
) : () -> EditText? {
    override fun invoke(): EditText? {
        return dialog.findViewById<EditText>(R.id.serResult)
    }
}
