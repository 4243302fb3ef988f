package com.welrevex.mvi.ui.dialog

import android.view.View
import com.welrevex.mvi.dao.bean.Dict

/**
 * Kind 0 dismisses without a callback; any other kind reports the checked items.
 */
class DictSelectClickListener(private val owner: CheckDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.dismiss()
            else -> {
                try {
                    // Output follows the adapter's order, not the order items were ticked.
                    val items = owner.mAdapter?.data?.filter { owner.checkedSet.contains((it as Dict).dataValue) }
                    val sb = StringBuilder()
                    val sb2 = StringBuilder()
                    items?.forEach {
                        sb.append("," + (it as Dict).dataName)
                        sb2.append("," + it.dataValue)
                    }
                    // Removes the leading comma, so ",A,B" becomes "A,B"; with nothing selected
                    // both strings are empty.
                    if (sb.isNotEmpty()) sb.deleteCharAt(0)
                    if (sb2.isNotEmpty()) sb2.deleteCharAt(0)
                    owner.callback?.invoke(Dict(sb.toString(), sb2.toString()))
                    owner.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
