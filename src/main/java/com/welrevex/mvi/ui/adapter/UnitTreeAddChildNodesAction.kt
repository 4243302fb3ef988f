/*
 * Inserts prebuilt unit children at index 0 under item through the provider given at construction.
 * When getAdapter() returns null, nothing happens.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.UnitNode

internal class UnitTreeAddChildNodesAction(
        private val provider: UnitTreeNodeProvider,
        private val item: UnitNode,
        private val child: List<BaseNode>) : (UnitTreeNodeProvider) -> Unit {

    override fun invoke(it: UnitTreeNodeProvider) {
        provider.getAdapter()?.nodeAddData(item, 0, child)
    }

}
