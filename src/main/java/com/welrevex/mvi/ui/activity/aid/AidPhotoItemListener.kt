/*
 * Handles the photo list: a tap asks the activity to pick a photo for that item's photoFlag, and a
 * long press opens a preview of it.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.welrevex.mvi.entity.AidPhoto

class AidPhotoItemListener(
    private val activity: AidApplyInfoActivity
) : OnItemClickListener, OnItemLongClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.selectPhoto((adapter.data[position] as AidPhoto).photoFlag)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        AidApplyInfoActivity.previewImage(activity, (adapter.data[position] as AidPhoto).photoFlag)
        // Returning true consumes the long press, so it is not also treated as a tap.
        return true
    }
}
