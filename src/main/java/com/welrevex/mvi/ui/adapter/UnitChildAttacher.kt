/*
 * Inserts a loaded child list at index 0 under a SerNode through the stored provider's adapter,
 * ignoring its argument and skipping the insert when the adapter is null.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.SerNode

internal class UnitChildAttacher(
    private val provider: UnitNodeProvider,
    private val item: SerNode,
    private val child: List<BaseNode>
) : (UnitNodeProvider) -> Unit {
    override fun invoke(it: UnitNodeProvider) {
        provider.getAdapter()?.nodeAddData(item, 0, child)
    }
}
