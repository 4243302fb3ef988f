/*
 * Inserts a loaded child list at index 0 under a SerNode through the stored provider's adapter,
 * ignoring its argument and doing nothing when that adapter is null.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.SerNode

internal class ServiceStatChildAttacher(
    private val provider: ServiceStatProvider,
    private val item: SerNode,
    private val child: List<BaseNode>
) : (ServiceStatProvider) -> Unit {
    override fun invoke(it: ServiceStatProvider) {
        provider.getAdapter()?.nodeAddData(item, 0, child)
    }
}
