/*
 * Looks up the dialog's tvSerTime MaterialSpinner on each call, returning null when that view is
 * not found.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R

internal class PpcDetailedSerTimeSpinnerProvider(private val dialog: PpcDetailedDialog) :
    () -> MaterialSpinner? {
    override operator fun invoke(): MaterialSpinner? {
        return dialog.findViewById(R.id.tvSerTime)
    }
}
