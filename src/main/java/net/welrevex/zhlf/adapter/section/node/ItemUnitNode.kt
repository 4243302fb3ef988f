/*
 * Expandable tree node for one unit, keyed by unitCode and unitName, with a mutable child list
 * that starts empty.
 */
package net.welrevex.zhlf.adapter.section.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class ItemUnitNode(
    val unitCode: String,
    val unitName: String,
    override var childNode: MutableList<BaseNode>? = mutableListOf(),
) : BaseExpandNode() {
    init {
        // 初始时折叠该节点
        isExpanded = false
    }
}
