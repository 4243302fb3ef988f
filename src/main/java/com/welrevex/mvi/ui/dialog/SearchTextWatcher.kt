/*
 * Copies the trimmed text of one EditText into a map of a DetailedDialog after each edit, keyed by
 * the dialog's current code.
 */
package com.welrevex.mvi.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.welrevex.mvi.R

class SearchTextWatcher(
    val editText: EditText,
    val detailedDialog: DetailedDialog
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val value = s.toString().trim()
        // The field's view id picks the target map, and text from any other id is dropped. The key
        // is read at each edit, so changing code sends later edits to a new entry.
        when (editText.id) {
            R.id.et_serIndFund -> {
                detailedDialog.serIndFundMap[detailedDialog.code] = value
            }
            R.id.et_serFund_NoDPF -> {
                detailedDialog.serIndFundNoDPFMap[detailedDialog.code] = value
            }
            R.id.serResult -> {
                detailedDialog.serResultMap[detailedDialog.code] = value
            }
            R.id.serRemark -> {
                detailedDialog.serRemarkMap[detailedDialog.code] = value
            }
        }
    }

}
