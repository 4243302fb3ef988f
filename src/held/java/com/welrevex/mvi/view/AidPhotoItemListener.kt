/*
 * Routes taps and long presses on rows of a BaseQuickAdapter list to the owning AuditView. Each
 * handler casts the row to AidPhoto and passes its photoFlag to selectListener or callback; if
 * that lambda is null, nothing happens.
 */
package com.welrevex.mvi.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.welrevex.mvi.entity.AidPhoto

class AidPhotoItemListener(val view: AuditView) :
    OnItemClickListener,
    OnItemLongClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = adapter.data[position] as AidPhoto
        this.view.selectListener?.invoke(data.photoFlag)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val data = adapter.data[position] as AidPhoto
        this.view.callback?.invoke(data.photoFlag)
        // Returning true marks the long press as consumed.
        return true
    }

}
