/*
 * Shows AidItemNode rows through one full-row provider that receives the optional listener, and
 * every row reports view type 0 so it always lands on that provider.
 */
package net.welrevex.zhlf.adapter.section

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import provider.AidItemProvider
import provider.NodeListener
import net.welrevex.zhlf.adapter.section.node.AidItemNode

class AidItemAdapter(
        private val itemListener: NodeListener<AidItemNode>? = null,
) : BaseNodeAdapter() {


    init {
        addFullSpanNodeProvider(AidItemProvider(itemListener))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }
}
