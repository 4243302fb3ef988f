/*
 * Expandable header node with a title, whose children are the list given at construction.
 */
package net.welrevex.zhlf.adapter.section.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

//根节点
class RootNode(
        var childNodes: List<BaseNode>,
        var title: String
) : BaseExpandNode() {
    init {
        this.title = title
    }

    /**
     * The getter reinterprets childNodes as mutable without copying, so changes made through
     * childNode reach the list passed in, and a read-only list would reject them.
     */
    override val childNode: MutableList<BaseNode>
        get() = childNodes as MutableList<BaseNode>
}
