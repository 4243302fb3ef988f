/*
 * Builds the child SerNode list for a node and hands it to ServiceStatChildAttacher through
 * AsyncUtils.runOnUi. When the adapter's statNode.classity is "BaseSitDetail", children come from
 * getSitCodes; otherwise they come from getSerCodes with 2. Each child is marked as having
 * children when one more lookup on its own code is non-empty. A null type on any code throws
 * through the !! assertion.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.getSerCodes
import com.welrevex.mvi.util.getSitCodes
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.WeakRefHolder

internal class ServiceStatChildLoader(
    private val adapter: SerStatAdapter,
    private val item: SerNode,
    private val provider: ServiceStatProvider
) : (WeakRefHolder) -> Unit {
    override fun invoke(holder: WeakRefHolder) {
        val child = arrayListOf<BaseNode>()
        if ("BaseSitDetail" == adapter.statNode.classity) getSitCodes(item.code)
            .forEach { child.add(SerNode(it.code, it.name, it.type!!, getSitCodes(it.code).isNotEmpty())) }
        else getSerCodes(item.code, 2)
            .forEach { child.add(SerNode(it.code, it.name, it.type!!, getSerCodes(it.code, 2).isNotEmpty())) }

        AsyncUtils.runOnUi(holder, ServiceStatChildAttacher(provider, item, child))
    }
}
