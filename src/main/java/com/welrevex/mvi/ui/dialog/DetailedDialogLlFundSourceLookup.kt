/*
 * Returns the ll_fund_source LinearLayoutCompat of the DetailedDialog, repeating the findViewById
 * lookup each time the function is invoked.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.LinearLayoutCompat
import com.welrevex.mvi.R

class DetailedDialogLlFundSourceLookup(
    private val dialog: DetailedDialog
) : () -> LinearLayoutCompat? {
    override fun invoke(): LinearLayoutCompat? {
        return dialog.findViewById<LinearLayoutCompat>(R.id.ll_fund_source)
    }
}
