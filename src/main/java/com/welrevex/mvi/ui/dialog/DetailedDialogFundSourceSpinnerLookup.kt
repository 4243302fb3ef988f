/*
 * Looks up the fundSource MaterialSpinner inside the DetailedDialog whenever invoked, returning it
 * as a nullable MaterialSpinner with no caching between calls.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R

class DetailedDialogFundSourceSpinnerLookup(
    private val dialog: DetailedDialog
) : () -> MaterialSpinner? {
    override fun invoke(): MaterialSpinner? {
        return dialog.findViewById<MaterialSpinner>(R.id.fundSource)
    }
}
