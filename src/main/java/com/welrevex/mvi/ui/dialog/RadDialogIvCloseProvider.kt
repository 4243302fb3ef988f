/*
 * Looks up the dialog's iv_close image view on each call, returning null when that view is not
 * found.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.AppCompatImageView
import com.welrevex.mvi.R

internal class RadDialogIvCloseProvider(private val dialog: RadDialog) :
    () -> AppCompatImageView? {
    override operator fun invoke(): AppCompatImageView? {
        return dialog.findViewById(R.id.iv_close)
    }
}
