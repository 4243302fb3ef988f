/*
 * Tree list of SerNode rows, all drawn by a single full-span SerNodeProvider. getItemType returns
 * 0 for every row. ActionClickListener calls callback with the clicked node.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.ui.adapter.node.SerNode

class SitTreeAdapter(
        val user: User?,
        val callback: (SerNode) -> Unit) :
        BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(
                SerNodeProvider(this)
        )
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }

}
