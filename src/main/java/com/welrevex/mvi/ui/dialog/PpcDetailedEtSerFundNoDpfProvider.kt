/*
 * Looks up the dialog's et_serFund_NoDPF text field on each call, returning null when that view is
 * not found.
 */
package com.welrevex.mvi.ui.dialog

import android.widget.EditText
import com.welrevex.mvi.R

internal class PpcDetailedEtSerFundNoDpfProvider(private val dialog: PpcDetailedDialog) : () -> EditText? {
    override operator fun invoke(): EditText? {
        return dialog.findViewById(R.id.et_serFund_NoDPF)
    }
}
