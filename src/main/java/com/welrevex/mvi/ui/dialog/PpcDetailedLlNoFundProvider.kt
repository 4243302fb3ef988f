/*
 * Looks up the dialog's ll_no_dpf layout on each call, returning null when that view is not found.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.LinearLayoutCompat
import com.welrevex.mvi.R

internal class PpcDetailedLlNoFundProvider(private val dialog: PpcDetailedDialog) : () -> LinearLayoutCompat? {
    override operator fun invoke(): LinearLayoutCompat? {
        return dialog.findViewById(R.id.ll_no_dpf)
    }
}
