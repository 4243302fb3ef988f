/*
 * Returns the tv_confirm AppCompatTextView of the DetailedDialog, found by id each time invoke
 * runs and typed as nullable.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

class DetailedDialogTvConfirmLookup(
    private val dialog: DetailedDialog
) : () -> AppCompatTextView? {
    override fun invoke(): AppCompatTextView? {
        return dialog.findViewById<AppCompatTextView>(R.id.tv_confirm)
    }
}
