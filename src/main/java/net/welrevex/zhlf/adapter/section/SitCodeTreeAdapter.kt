/*
 * Registers one SitCodeNode row provider chosen by type: 0 gives SitCodeStateProvider, 1 gives
 * SitCodeProvider and 2 gives SitCodeDetailProvider, and the last two receive the listener. Any
 * other type registers none, every row reports view type 0, and getItemProvider is public so
 * callers can reach the provider.
 */
package net.welrevex.zhlf.adapter.section

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import provider.NodeListener
import provider.SitCodeDetailProvider
import provider.SitCodeProvider
import provider.SitCodeStateProvider
import net.welrevex.zhlf.adapter.section.node.SitCodeNode

class SitCodeTreeAdapter(
        private val type: Int = 0,
        private val listener: NodeListener<SitCodeNode>? = null
) : BaseNodeAdapter() {
    init {
        when (type) {
            0 -> {
                addNodeProvider(SitCodeStateProvider())
            }
            1 -> {
                addNodeProvider(SitCodeProvider(listener))
            }
            2 -> {
                addNodeProvider(SitCodeDetailProvider(listener))
            }
            else -> {
            }
        }
    }

    public override fun getItemProvider(viewType: Int) = super.getItemProvider(viewType)

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return 0
    }

}
