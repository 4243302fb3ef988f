/*
 * Removes an indicator from the fragment's shared indMap, then saves the whole map without
 * per-indicator fund details.
 */
package com.welrevex.mvi.ui.activity.ppc

import com.welrevex.mvi.ui.adapter.node.IndNode

/**
 * 删除指标后立刻保存到服务器
 */
internal class RemoveIndAction(
    private val fragment: PpcIndFragment,
    private val item: IndNode
) : () -> Unit {
    override fun invoke() {
        fragment.indMap.remove(item.code)

        fragment.saveData(null)
    }
}
