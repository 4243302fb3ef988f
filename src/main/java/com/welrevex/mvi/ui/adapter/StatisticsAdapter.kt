/*
 * Tree list of StatNode rows, all drawn by a single full-span StatNodeProvider. getItemType
 * returns 0 for every row, and listener is held as a public property.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.StatNode

class StatisticsAdapter(val listener: (StatNode) -> Unit) :
        BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(
                StatNodeProvider(this)
        )
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }

}
