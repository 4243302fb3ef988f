/*
 * Looks up the dialog's tvSerItem text view on each call, returning null when that view is not
 * found.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

internal class PpcDetailedTvSerItemProvider(private val dialog: PpcDetailedDialog) :
    () -> AppCompatTextView? {
    override operator fun invoke(): AppCompatTextView? {
        return dialog.findViewById(R.id.tvSerItem)
    }
}
