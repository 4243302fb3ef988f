/*
 * Shows a two-level list in which RootNode headers go to a full-row provider and StatisticsNode
 * entries go to a second provider. getItemType picks the provider for each row.
 */
package net.welrevex.zhlf.adapter.section

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import provider.FullSpanProvider
import provider.StatisticsProvider
import net.welrevex.zhlf.adapter.section.node.RootNode
import net.welrevex.zhlf.adapter.section.node.StatisticsNode

class StatisticsAdapter : BaseNodeAdapter(){
    init {
        addFullSpanNodeProvider(FullSpanProvider())
        addNodeProvider(StatisticsProvider())
    }

    /**
     * Maps each row by its node class: RootNode gives 0, StatisticsNode gives 1, and any other
     * node gives -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = when(data[position]){
        is RootNode -> 0
        is StatisticsNode -> 1
        else -> -1
    }
}
