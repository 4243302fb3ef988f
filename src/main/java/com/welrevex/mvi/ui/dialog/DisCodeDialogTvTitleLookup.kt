/*
 * Returns the tv_title AppCompatTextView of the DisCodeSelectDialog, resolved by id on every call
 * and typed as nullable for callers.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

class DisCodeDialogTvTitleLookup(
    private val dialog: DisCodeSelectDialog
) : () -> AppCompatTextView? {
    override fun invoke(): AppCompatTextView? {
        return dialog.findViewById<AppCompatTextView>(R.id.tv_title)
    }
}
