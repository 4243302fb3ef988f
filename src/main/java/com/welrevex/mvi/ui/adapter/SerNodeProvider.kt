/*
 * Binds SerNode rows of SitTreeAdapter's tree to the item_tree layout and handles taps that expand
 * or collapse them. The full convert sets the arrow's indent and visibility, then calls bindNode
 * to draw the rotation, name, status icon and the name's click listener. The payload convert
 * reruns only bindNode, with animation. onClick toggles the node first and, when the node has just
 * opened with no children yet, starts SitTreeAddChildNodesTask to fill them in.
 */
package com.welrevex.mvi.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.ext.rotateView
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.AsyncUtils

class SerNodeProvider(private val sitTreeAdapter: SitTreeAdapter) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int = R.layout.item_tree

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val node = item as SerNode
        val mImageMore = holder.getView<ImageView>(R.id.iv_expand)
        val params = mImageMore.layoutParams as LinearLayout.LayoutParams
        // The indent grows with the code length: a 4-character code gives 4 * 27 + 25 = 133
        // pixels, so longer codes sit further right.
        params.leftMargin = node.code.length * 27 + 25
        mImageMore.layoutParams = params
        // A node without children hides the arrow but keeps its space, so the names stay aligned
        // with their siblings.
        if (!node.isHaveChild) {
            mImageMore.visibility = View.INVISIBLE
        } else {
            mImageMore.visibility = View.VISIBLE
        }
        bindNode(holder, item, false)
    }

    /**
     * Only payload 1000, the value onClick passes to expandOrCollapse, is handled; other payloads
     * leave the row unchanged, and each 1000 in the list rebinds the row once.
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
        val entity = node as SerNode
        val mImageMore = holder.getView<ImageView>(R.id.iv_expand)
        if (node.isExpanded) {
            mImageMore.rotateView(90f, animate)
        } else {
            mImageMore.rotateView(0f, animate)
        }
        val tvName = holder.getView<TextView>(R.id.tv_node_body)
        tvName.text = node.name
        // Childless nodes always get the selected icon; parents show half selected while expanded
        // and unselected while collapsed.
        val drawable = when {
            !node.isHaveChild -> {
                ContextCompat.getDrawable(context, R.mipmap.ic_sight_selected)
            }
            node.isExpanded -> {
                ContextCompat.getDrawable(context, R.mipmap.ic_sight_half_selected)
            }
            else -> {
                ContextCompat.getDrawable(context, R.mipmap.ic_sight_unselect)
            }
        }

        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        tvName.setOnClickListener(
            ActionClickListener(
                sitTreeAdapter,
                entity,
                3
            )
        )
    }
    override fun onClick(holder: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val adapter = getAdapter() as BaseNodeAdapter
        // 这里使用一个更新( notifyItemChanged)的方法，是为了使用折叠展开的动画效果
        adapter.expandOrCollapse(position, true, true, 1000)
        val entity = data as SerNode
        // The check runs after the toggle, so isExpanded is the new state: children load only when
        // a parent has just opened and its childNode is null or empty.
        if (entity.isHaveChild && entity.isExpanded && (entity.childNode?.size ?: 0)==0) {
            AsyncUtils.doAsync(this) {
                SitTreeAddChildNodesTask(entity, this@SerNodeProvider)(this)
            }
        }
    }
}
