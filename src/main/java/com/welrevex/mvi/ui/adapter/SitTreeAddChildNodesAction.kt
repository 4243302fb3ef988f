/*
 * Inserts prebuilt child nodes at index 0 under item through the provider given at construction.
 * When getAdapter() returns null, nothing happens.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.SerNode

internal class SitTreeAddChildNodesAction(
        private val provider: SerNodeProvider,
        private val item: SerNode,
        private val child: List<BaseNode>) : (SerNodeProvider) -> Unit {

    override fun invoke(it: SerNodeProvider) {
        provider.getAdapter()?.nodeAddData(item, 0, child)
    }

}
