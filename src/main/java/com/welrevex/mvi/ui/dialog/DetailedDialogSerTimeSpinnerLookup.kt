/*
 * Looks up the tvSerTime MaterialSpinner in the DetailedDialog each time it is invoked, returning
 * a nullable reference without caching it.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R

class DetailedDialogSerTimeSpinnerLookup(
    private val dialog: DetailedDialog
) : () -> MaterialSpinner? {
    override fun invoke(): MaterialSpinner? {
        return dialog.findViewById<MaterialSpinner>(R.id.tvSerTime)
    }
}
