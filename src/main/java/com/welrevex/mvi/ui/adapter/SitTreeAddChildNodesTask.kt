/*
 * Looks up the site codes under a SerNode and wraps each one as a child node. It then uses
 * AsyncUtils.runOnUi with the holder to run SitTreeAddChildNodesAction, which inserts the
 * children.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.getSitCodes
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.WeakRefHolder

internal class SitTreeAddChildNodesTask(
        private val item: SerNode,
        private val provider: SerNodeProvider) : (WeakRefHolder) -> Unit {

    override fun invoke(holder: WeakRefHolder) {
        //查子节点并添加
        val result = getSitCodes(item.code)
        //更新UI
        val children: List<BaseNode> = result.map {
            // Every child runs its own getSitCodes query to fill the last argument, whether it has
            // codes below it. Three children therefore cost four queries. type!! throws when a
            // code has no type.
            SerNode(
                    it.code,
                    it.name,
                    it.type!!,
                    getSitCodes(
                            it.code
                    ).isNotEmpty())
        }
        AsyncUtils.runOnUi(
                holder,
                SitTreeAddChildNodesAction(
                        provider, item, children
                )
        )
    }

}
