/*
 * Tree adapter that registers one full-span ServiceStatProvider and returns type 0 for every
 * position, so that provider renders all nodes; statNode and the two maps are kept for it.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.StatNode

class SerStatAdapter(val statNode: StatNode) : BaseNodeAdapter() {

    var childNodeMap: Map<String, String>? = null

    var codeNodeMap: Map<String, String>? = null

    init {
        addFullSpanNodeProvider(ServiceStatProvider(this))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 0

}
