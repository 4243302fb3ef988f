/*
 * Returns the iv_close AppCompatImageView of the DisCodeSelectDialog, looked up by id anew on each
 * invoke and typed as nullable.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatImageView
import com.welrevex.mvi.R

class DisCodeDialogIvCloseLookup(
    private val dialog: DisCodeSelectDialog
) : () -> AppCompatImageView? {
    override fun invoke(): AppCompatImageView? {
        return dialog.findViewById<AppCompatImageView>(R.id.iv_close)
    }
}
