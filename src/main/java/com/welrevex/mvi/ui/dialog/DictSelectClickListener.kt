/*
 * Handles a CheckDialog's buttons. Kind 0 only dismisses. Any other kind collects the adapter
 * items whose dataValue is in checkedSet, joins their names and values into one Dict for the
 * callback, then dismisses.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View
import com.welrevex.mvi.dao.bean.Dict

class DictSelectClickListener(private val owner: CheckDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.dismiss()
            else -> {
                try {
                    val items = owner.mAdapter?.data?.filter { owner.checkedSet.contains((it as Dict).dataValue) }
                    val names = StringBuilder()
                    val values = StringBuilder()
                    items?.forEach {
                        names.append("," + (it as Dict).dataName)
                        values.append("," + it.dataValue)
                    }
                    // Each entry was prefixed with a comma, so dropping the first character turns
                    // ",A,B" into "A,B".
                    if (names.isNotEmpty()) names.deleteCharAt(0)
                    if (values.isNotEmpty()) values.deleteCharAt(0)
                    owner.callback?.invoke(Dict(names.toString(), values.toString()))
                    owner.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
