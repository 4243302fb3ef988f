/*
 * Base for adapters whose rows always use the item_chk layout; subclasses supply convert.
 */
package com.welrevex.mvi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemChkBinding

// 参数未使用，布局固定为 item_chk
abstract class CommonChkAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<ItemChkBinding>>(R.layout.item_chk) {
    /**
     * The layout id is ignored, so this 0 has no effect.
     */
    constructor() : this(0)
}
