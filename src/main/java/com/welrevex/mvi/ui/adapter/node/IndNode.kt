/*
 * A mutable leaf node carrying one selectable sub-item's code, name, tip, link, share limits and
 * type.
 */
package com.welrevex.mvi.ui.adapter.node

import com.chad.library.adapter.base.entity.node.BaseNode

class IndNode(
    // 子险名称
    var name: String,
    // 子险代码
    var code: String,
    // 子险提示
    var tip: String,
    // 子险链接
    var serTip: String,
    // 是否能选
    var isFund: Boolean,
    // 最低份数
    var fundMin: Int = 0,
    // 最高份数
    var fundMax: Int = 0,
    //类型
    var type: String = ""
) : BaseNode() {

    /**
     * Always null, so the tree treats this node as a leaf with nothing to expand.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
