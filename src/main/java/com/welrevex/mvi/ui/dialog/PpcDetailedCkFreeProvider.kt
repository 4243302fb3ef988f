/*
 * Looks up the dialog's ck_free checkbox on each call, returning null when that view is not found.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.CheckBox
import com.welrevex.mvi.R

internal class PpcDetailedCkFreeProvider(private val dialog: PpcDetailedDialog) : () -> CheckBox? {
    override operator fun invoke(): CheckBox? {
        return dialog.findViewById(R.id.ck_free)
    }
}
