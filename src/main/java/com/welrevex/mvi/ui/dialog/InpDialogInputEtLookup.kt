/*
 * Looks up the InputDialog's TextInputEditText with id input_et each time it is invoked, returning
 * the nullable view.
 */
package com.welrevex.mvi.ui.dialog

import com.google.android.material.textfield.TextInputEditText
import com.welrevex.mvi.R

class InpDialogInputEtLookup(
    private val dialog: InputDialog
) : () -> TextInputEditText? {
    override fun invoke(): TextInputEditText? {
        return dialog.findViewById<TextInputEditText>(R.id.input_et)
    }
}
