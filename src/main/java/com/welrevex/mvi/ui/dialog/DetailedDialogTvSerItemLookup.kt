/*
 * Gives the DetailedDialog's TextView with id tvSerItem, performing a new lookup every time this
 * is invoked.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.TextView
import com.welrevex.mvi.R

class DetailedDialogTvSerItemLookup(
    private val dialog: DetailedDialog
) : () -> TextView? {
    override fun invoke(): TextView? {
        return dialog.findViewById<TextView>(R.id.tvSerItem)
    }
}
