/*
 * Opens DisRecordActivity for a tapped row, reading the row as a string map and passing its "Name"
 * and "IdentNum" entries. listType decides which activity the stored base activity is cast to.
 * Type 0 is CheckDownActivity, and type 1 is DisListActivity, which also passes its current
 * offLineMode value. Any other type is SynchroActivity, which always passes true. A listType that
 * does not match the real activity throws ClassCastException at the cast.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrevex.mvi.base.BaseBindingActivity

class StaffItemClickListener(
    private val activity: BaseBindingActivity<*>,
    private val listType: Int
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (listType) {
            0 -> {
                val act = activity as CheckDownActivity
                // A key missing from the row yields null, which is passed to startDisRecord
                // unchanged.
                val item = adapter.getItem(position) as MutableMap<String, String>
                DisRecordActivity.startDisRecord(
                    act,
                    item["Name"],
                    item["IdentNum"]
                )
            }

            1 -> {
                val act = activity as DisListActivity
                val item = adapter.getItem(position) as MutableMap<String, String>
                DisRecordActivity.startDisRecord(
                    act,
                    item["Name"],
                    item["IdentNum"],
                    act.offLineMode.value
                )
            }

            else -> {
                val act = activity as SynchroActivity
                val item = adapter.getItem(position) as MutableMap<String, String>
                DisRecordActivity.startDisRecord(
                    act,
                    item["Name"],
                    item["IdentNum"],
                    true
                )
            }
        }
    }
}
