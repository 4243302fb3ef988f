/*
 * Copies each edit, trimmed, into the dialog map chosen by the EditText's id, keyed by the
 * dialog's current code.
 */
package com.welrevex.mvi.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.welrevex.mvi.R

/**
 * @description 输入框监听器，自行决定把数据放入哪一个map
 */
class OrgFieldTextWatcher(private val editText: EditText, private val dialog: PpcDetailedDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val value = s.toString().trim()
        // Ids not listed are ignored, and text that is blank after trimming is stored as an empty
        // string.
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
