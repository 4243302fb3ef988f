/*
 * Passes a tapped InformationAdapter row to InformationActivity.openFile as a string map, with
 * false as the second argument.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrevex.mvi.ui.adapter.InformationAdapter

class InfoItemClickListener(
    private val adapter: InformationAdapter,
    private val activity: InformationActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter is read from the stored property, because the callback parameter shadows it;
        // the map cast is not checked at runtime because of type erasure.
        @Suppress("UNCHECKED_CAST")
        activity.openFile(this@InfoItemClickListener.adapter.getItem(position) as Map<String, String>, false)
    }
}
