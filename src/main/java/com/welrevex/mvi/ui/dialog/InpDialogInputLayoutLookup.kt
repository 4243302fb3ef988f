/*
 * Looks up the InputDialog's TextInputLayout with id input_layout on every invoke, passing back
 * the nullable lookup result.
 */
package com.welrevex.mvi.ui.dialog

import com.google.android.material.textfield.TextInputLayout
import com.welrevex.mvi.R

class InpDialogInputLayoutLookup(
    private val dialog: InputDialog
) : () -> TextInputLayout? {
    override fun invoke(): TextInputLayout? {
        return dialog.findViewById<TextInputLayout>(R.id.input_layout)
    }
}
