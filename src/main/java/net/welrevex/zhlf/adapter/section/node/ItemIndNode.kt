/*
 * Leaf tree node with mutable name, code and tip fields, plus a fund flag with a minimum and
 * maximum that both default to 0.
 */
package net.welrevex.zhlf.adapter.section.node

import com.chad.library.adapter.base.entity.node.BaseNode

class ItemIndNode(
        var name: String,
        var code: String,
        var tip: String,
        var serTip: String,
        var isFund: Boolean,
        var fundMin: Int = 0,
        var fundMax: Int = 0,
        var type: String = ""
) : BaseNode() {
    /**
     * Returning null gives this node no children, so it always shows as a leaf.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
