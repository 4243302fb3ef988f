/*
 * Binds rows of a unit tree. It indents the expand arrow by the node's code length, hides the
 * arrow on leaf rows, and sets the title text with a leading state icon. A row click toggles
 * expansion with payload 1000. For a node that has children but none loaded yet, the click also
 * starts UnitChildLoader through AsyncUtils.doAsync. The title has its own ActionClickListener,
 * separate from the row click.
 */
package com.welrevex.mvi.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.ext.rotateView
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.util.AsyncUtils

/**
 * @Description: 树形结构的单位
 */
class UnitNodeProvider(private val adapter: SerTreeAdapter?) : BaseNodeProvider() {
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_tree

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val item = data as SerNode
        //动态设置左边的间距
        val icon = helper.getView<ImageView>(R.id.iv_expand)
        val params = icon.layoutParams as LinearLayout.LayoutParams
        // For example, a code of length 3 gives 3*27+25 = 106 px.
        params.leftMargin = item.code.length * 27 + 25
        icon.layoutParams = params
        // INVISIBLE keeps the arrow's space, so leaf titles stay aligned with sibling rows that
        // show an arrow.
        if (!item.isHaveChild) {
            icon.visibility = View.INVISIBLE
        } else {
            icon.visibility = View.VISIBLE
        }
        //设置展开和收缩
        updateExpandIcon(helper, data, false)
    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Payload 1000 comes from onClick. The animated path also refreshes the title and
            // icon, because both are set in updateExpandIcon.
            if (payload is Int && payload == 1000) {
                //展开收起的动画
                updateExpandIcon(helper, data, true)
            }
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // Toggling first means isExpanded below holds the new state.
        getAdapter()!!.expandOrCollapse(position, animate = true, notify = true, 1000)
        val node = data as SerNode
        if (node.isHaveChild) {
            if (node.isExpanded) {
                // A null or empty child list both count as not loaded, so children are fetched
                // once per node.
                if (node.childNode?.size?: 0  == 0) {
                    AsyncUtils.doAsync(
                        this,
                        UnitChildLoader(
                            node,
                            this
                        )
                    )
                }
            }
        }
    }

    /**
     * @param helper viewHolder
     * @param item nodeData
     * @param isAnimate 是否使用动画
     */
    private fun updateExpandIcon(
        helper: BaseViewHolder,
        item: BaseNode,
        isAnimate: Boolean
    ) {
        val item = item as SerNode
        //设置展开和收缩
        val icon = helper.getView<ImageView>(R.id.iv_expand)
        val toDegree = if (item.isExpanded) 90f else 0f
        icon.rotateView(toDegree, isAnimate)

        val itemTitle =
            helper.getView<TextView>(R.id.tv_node_body)
        itemTitle.text = item.name
        // Leaf rows always get the selected icon. Parent rows get the half-selected icon when
        // expanded and the unselected icon when collapsed.
        val idrawable = if (!item.isHaveChild) {
            ContextCompat.getDrawable(context, R.mipmap.ic_sight_selected)
        } else {
            if (item.isExpanded) {
                ContextCompat.getDrawable(context, R.mipmap.ic_sight_half_selected)
            } else {
                ContextCompat.getDrawable(context, R.mipmap.ic_sight_unselect)
            }
        }
        itemTitle.setCompoundDrawablesWithIntrinsicBounds(
            idrawable,
            null,
            null,
            null
        )
        // A new listener is set on every bind. adapter!! throws if the provider was built without
        // an adapter.
        itemTitle.setOnClickListener(ActionClickListener(adapter!!,item,2))
    }
}
