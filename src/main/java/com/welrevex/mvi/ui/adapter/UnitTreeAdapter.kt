/*
 * Tree list of unit nodes, all drawn by a single full-span UnitTreeNodeProvider, with type 0 for
 * every row. maxDepth is fixed at 5, and user and callback are public properties.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.entity.User

class UnitTreeAdapter(
        val user: User?,
        val callback: (Any?) -> Unit) :
        BaseNodeAdapter() {

    val maxDepth = 5

    init {
        addFullSpanNodeProvider(
                UnitTreeNodeProvider(this)
        )
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }

}
