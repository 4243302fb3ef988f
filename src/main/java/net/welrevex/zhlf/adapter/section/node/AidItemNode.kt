/*
 * Expandable tree node holding a code, name and type, whose children sit in a mutable list that
 * starts empty.
 */
package net.welrevex.zhlf.adapter.section.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * isHaveChild is stored separately and does not change when childNode is filled or emptied.
 */
class AidItemNode(
        val code: String,
        val name: String,
        val type: String,
        var isHaveChild: Boolean = false,
        override var childNode: MutableList<BaseNode>? = mutableListOf()
) : BaseExpandNode() {
    init {
        // 初始时折叠该节点
        isExpanded = false
    }
}
