/*
 * An expandable tree node for a sub-item group, keyed by code, name and type, that holds child
 * nodes.
 */
package com.welrevex.mvi.ui.adapter.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class SerNode(
    // 子险代码
    val code: String,
    // 子险名称
    val name: String,
    // 类型
    val type: String,
    // 是否还有子Item
    var isHaveChild: Boolean = false,
    // 子集合
    override var childNode: MutableList<BaseNode>? = mutableListOf(),
) : BaseExpandNode() {

    /**
     * Every instance starts collapsed, so its children stay hidden until it is expanded.
     */
    init {
        this.isExpanded = false
    }

}
