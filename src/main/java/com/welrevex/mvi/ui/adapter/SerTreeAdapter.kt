/*
 * Tree adapter whose nodes are all rendered by one full-span UnitNodeProvider, because getItemType
 * always returns 0; user and callback are kept for that provider.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.entity.User

class SerTreeAdapter(val user: User?, val callback: (Any) -> Unit) : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(UnitNodeProvider(this))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 0

}
