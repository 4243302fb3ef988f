/*
 * Copies an edit field's trimmed text into one of four maps of OrgDetailedDialog. The field's view
 * id picks the map, and the key is the dialog's code when the text changes.
 */
package com.welrevex.mvi.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.welrevex.mvi.R

/**
 * 机构服务对话框输入框监听器: the trimmed text goes into the map of the field, under the dialog's code.
 */
class DialogTextWatcher(private val editText: EditText, private val dialog: OrgDetailedDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val value = s.toString().trim()
        // A field with any other id changes no map. An emptied field stores "".
        when (editText.id) {
            R.id.et_serIndFund -> dialog.serIndFundMap[dialog.code] = value
            R.id.et_serFund_NoDPF -> dialog.serIndFundNoDPFMap[dialog.code] = value
            R.id.serResult -> dialog.serResultMap[dialog.code] = value
            R.id.serRemark -> dialog.serRemarkMap[dialog.code] = value
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
