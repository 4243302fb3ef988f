/*
 * Asks the ConfirmDialog for its tv_message TextView on each call and returns the nullable lookup
 * result unchanged.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.TextView
import com.welrevex.mvi.R

class MessageDialogMessageViewLookup(
    private val dialog: ConfirmDialog
) : () -> TextView? {
    override fun invoke(): TextView? {
        return dialog.findViewById<TextView>(R.id.tv_message)
    }
}
