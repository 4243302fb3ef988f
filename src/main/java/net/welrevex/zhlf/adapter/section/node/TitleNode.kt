/*
 * Expandable node with a title whose children come from childNodes, which defaults to a fresh
 * empty mutable list.
 */
package net.welrevex.zhlf.adapter.section.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class TitleNode(
        var childNodes: List<BaseNode> = mutableListOf(),
        var title: String
) : BaseExpandNode() {
    init {
        this.title = title
    }

    /**
     * Exposes childNodes as mutable without copying, so edits made through childNode change the
     * list that was passed in.
     */
    override val childNode: MutableList<BaseNode>
        get() = childNodes as MutableList<BaseNode>
}
