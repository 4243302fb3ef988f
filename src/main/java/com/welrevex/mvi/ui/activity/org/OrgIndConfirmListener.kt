package com.welrevex.mvi.ui.activity.org

import com.welrevex.mvi.ui.adapter.node.IndNode

/** 确认取消落实: the item leaves the indicator map, the record is saved and the list redrawn. */
class OrgIndConfirmListener(private val fragment: OrgIndFragment, private val node: IndNode) : () -> Unit {
    override fun invoke() {
        fragment.indMap.remove(node.code)
        fragment.saveData()
        fragment.mAdapter.notifyDataSetChanged()
    }
}
