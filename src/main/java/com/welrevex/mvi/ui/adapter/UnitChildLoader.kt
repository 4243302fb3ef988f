package com.welrevex.mvi.ui.adapter

import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.WeakRefHolder

internal class UnitChildLoader(
    private val item: SerNode,
    private val provider: UnitNodeProvider
) : (WeakRefHolder<UnitNodeProvider>) -> Unit {
    override fun invoke(holder: WeakRefHolder<UnitNodeProvider>) {
        // Level-2 service children. Each costs one more lookup to decide if it has children, and a
        // null type throws.
        val child = AppUtils.findSerChildren(item.code, 2)
            .map { SerNode(it.code, it.name, it.type!!, AppUtils.findSerChildren(it.code, 2).isNotEmpty()) }
        AsyncUtils.runOnUi(holder, UnitChildAttacher(provider, item, child))
    }
}
