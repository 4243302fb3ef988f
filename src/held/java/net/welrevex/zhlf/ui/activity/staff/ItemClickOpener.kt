/*
 * Opens the disability record screen for a tapped list row. It reads the row as a string map and
 * passes its "IdentNum" and "Name" values, plus a sync flag of true, to ActivityNavigator.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.view.View
import utils.ActivityNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object ItemClickOpener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val list = adapter.data
        val item = list[position]

        @Suppress("UNCHECKED_CAST") val map = item as MutableMap<String, String>
        val name = map["Name"]
        val identNum = map["IdentNum"]
        // If either key is missing from the row map, the !! here throws.
        ActivityNavigator.navigate(
            DisRecordActivity::class.java, mapOf(
                "param_identNum" to identNum!!,
                "param_name" to name!!,
                "param_isSync" to true
            )
        )
    }
}
