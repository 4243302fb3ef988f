/*
 * Builds child SerNodes from getSerCodes(item.code, 2) and marks each as expandable when the same
 * lookup on its own code returns anything. It then posts the list to UnitChildAttacher through
 * AsyncUtils.runOnUi. A null type throws through the !! assertion.
 */
package com.welrevex.mvi.ui.adapter

import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.getSerCodes
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.WeakRefHolder

internal class UnitChildLoader(
    private val item: SerNode,
    private val provider: UnitNodeProvider
) : (WeakRefHolder) -> Unit {
    override fun invoke(holder: WeakRefHolder) {
        val child = getSerCodes(item.code, 2)
            .map { SerNode(it.code, it.name, it.type!!, getSerCodes(it.code, 2).isNotEmpty()) }
        AsyncUtils.runOnUi(holder, UnitChildAttacher(provider, item, child))
    }
}
