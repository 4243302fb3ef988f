/*
 * Looks up the dialog's tv_desc text view on each call, returning null when that view is not
 * found.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

internal class PpcDetailedTvDescProvider(private val dialog: PpcDetailedDialog) :
    () -> AppCompatTextView? {
    override operator fun invoke(): AppCompatTextView? {
        return dialog.findViewById(R.id.tv_desc)
    }
}
