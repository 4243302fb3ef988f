/*
 * Binds StatNode rows of StatisticsAdapter's tree to item_tree and reports each tap to the
 * adapter's listener. The full convert fixes the arrow's indent and visibility, and bindNode sets
 * the rotation and title. The payload convert reruns bindNode with animation after a toggle.
 */
package com.welrevex.mvi.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.ext.rotateView
import com.welrevex.mvi.ui.adapter.node.StatNode

class StatNodeProvider(private val statisticsAdapter: StatisticsAdapter) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int = R.layout.item_tree

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val node = item as StatNode
        val mImageMore = holder.getView<ImageView>(R.id.iv_expand)
        val params = mImageMore.layoutParams as LinearLayout.LayoutParams
        // Every row gets the same 52-pixel indent, whatever its depth.
        params.leftMargin = 52
        mImageMore.layoutParams = params
        if (!node.isHaveChild) {
            mImageMore.visibility = View.INVISIBLE
        } else {
            mImageMore.visibility = View.VISIBLE
        }
        bindNode(holder, item, false)
    }

    /**
     * Reacts only to payload 1000, which onClick passes to expandOrCollapse, so the arrow rotation
     * animates instead of jumping.
     */
    override fun convert(holder: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == 1000) {
                // 增量刷新，使用动画
                bindNode(holder, item, true)
            }
        }
    }

    private fun bindNode(holder: BaseViewHolder, node: BaseNode, animate: Boolean) {
        val entity = node as StatNode
        val mImageMore = holder.getView<ImageView>(R.id.iv_expand)
        if (node.isExpanded) {
            mImageMore.rotateView(90f, animate)
        } else {
            mImageMore.rotateView(0f, animate)
        }
        val tvName = holder.getView<TextView>(R.id.tv_node_body)
        tvName.text = entity.title
        // Clears all compound drawables, so the name never shows a status icon in this tree.
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
    override fun onClick(holder: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val adapter = getAdapter() as BaseNodeAdapter
        // 这里使用一个更新( notifyItemChanged)的方法，是为了使用折叠展开的动画效果
        adapter.expandOrCollapse(position, true, true, 1000)
        // The listener is called after expandOrCollapse, so the node it receives already carries
        // its new expanded state.
        statisticsAdapter.listener.invoke(data as StatNode)
    }
}
