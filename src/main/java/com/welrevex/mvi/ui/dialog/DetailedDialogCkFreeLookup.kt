/*
 * Returns the DetailedDialog's CheckBox with id ck_free, looked up again on every call.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.CheckBox
import com.welrevex.mvi.R

class DetailedDialogCkFreeLookup(
    private val dialog: DetailedDialog
) : () -> CheckBox? {
    override fun invoke(): CheckBox? {
        return dialog.findViewById<CheckBox>(R.id.ck_free)
    }
}
