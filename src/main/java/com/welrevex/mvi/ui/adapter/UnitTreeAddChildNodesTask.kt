/*
 * Queries the units under a UnitNode, wraps each one as a child node, and uses AsyncUtils.runOnUi
 * with the holder to run UnitTreeAddChildNodesAction.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.queryUnits
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.WeakRefHolder

internal class UnitTreeAddChildNodesTask(
        private val item: UnitNode,
        private val provider: UnitTreeNodeProvider) : (WeakRefHolder) -> Unit {

    override fun invoke(holder: WeakRefHolder) {
        //查子节点并添加
        val result = queryUnits(item.unitCode, 1)
        val children: List<BaseNode> = result.map {
            // unitName!! throws when a unit has no name. Unlike the site tree, this step does not
            // check whether a child has children of its own.
            UnitNode(it.unitCode, it.unitName!!)
        }
        AsyncUtils.runOnUi(
                holder,
                UnitTreeAddChildNodesAction(
                        provider, item, children
                )
        )
    }

}
