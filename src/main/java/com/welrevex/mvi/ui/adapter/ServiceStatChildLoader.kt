package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.WeakRefHolder

internal class ServiceStatChildLoader(
    private val adapter: SerStatAdapter,
    private val item: SerNode,
    private val provider: ServiceStatProvider
) : (WeakRefHolder<ServiceStatProvider>) -> Unit {
    override fun invoke(holder: WeakRefHolder<ServiceStatProvider>) {
        val child = arrayListOf<BaseNode>()
        // "BaseSitDetail" lists children from the sit lookup and any other classity uses the
        // service lookup at level 2. Each child costs one more lookup to decide if it has
        // children. A child with a null type throws.
        if ("BaseSitDetail" == adapter.statNode.classity) AppUtils.findSitChildren(item.code)
            .forEach { child.add(SerNode(it.code, it.name, it.type!!, AppUtils.findSitChildren(it.code).isNotEmpty())) }
        else AppUtils.findSerChildren(item.code, 2)
            .forEach { child.add(SerNode(it.code, it.name, it.type!!, AppUtils.findSerChildren(it.code, 2).isNotEmpty())) }

        // Attaching is posted to the UI thread through the weak holder.
        AsyncUtils.runOnUi(holder, ServiceStatChildAttacher(provider, item, child))
    }
}
