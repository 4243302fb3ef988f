/*
 * Binds UnitNode rows of UnitTreeAdapter to item_tree, highlights the row whose unit code equals
 * unitCode, and limits expansion by the adapter's maxDepth. The full convert sets the arrow's
 * indent and visibility from the code's level. bindNode sets the rotation, name colour, status
 * icon and a MultiActionClickListener, and the payload convert reruns it with animation. onClick
 * toggles the node and, for a newly opened node with no children below maxDepth, starts
 * UnitTreeAddChildNodesTask once per code, tracked through loadingCodes.
 */
package com.welrevex.mvi.ui.adapter

import android.os.Handler
import android.os.Looper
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
import com.welrevex.mvi.ui.activity.MultiActionClickListener
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.AsyncUtils
import com.welrevex.mvi.util.getUnitLevel

class UnitTreeNodeProvider(private val unitTreeAdapter: UnitTreeAdapter) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int = R.layout.item_tree
    /**
     * Read once when the provider is built, and empty if the adapter has no user or unit; rows
     * show a new value only when they are next bound.
     */
    var unitCode: String = unitTreeAdapter.user?.unit?.unitCode ?: ""

    /**
     * Codes of nodes whose child query is still running; touched only on the main thread.
     */
    private val loadingCodes = mutableSetOf<String>()

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val node = item as UnitNode

        val mImageMore = holder.getView<ImageView>(R.id.iv_expand)
        val params = mImageMore.layoutParams as LinearLayout.LayoutParams
        val level = node.unitCode.getUnitLevel()
        // Level 2 gives 2 * 25 + 25 = 75 pixels of indent.
        params.leftMargin = level * 25 + 25
        mImageMore.layoutParams = params
        // Codes of length 35 and levels at or past maxDepth are not expanded, so their arrow is
        // hidden but keeps its space.
        if (node.unitCode.length == 35 || node.unitCode.getUnitLevel() >= unitTreeAdapter.maxDepth) {
            mImageMore.visibility = View.INVISIBLE
        } else {
            mImageMore.visibility = View.VISIBLE
        }

        bindNode(holder, item, false)
    }

    override fun convert(holder: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == 1000) {
                // 增量刷新，使用动画
                bindNode(holder, item, true)
            }
        }
    }

    private fun bindNode(holder: BaseViewHolder, node: BaseNode, animate: Boolean) {
        val entity = node as UnitNode
        val mImageMore = holder.getView<ImageView>(R.id.iv_expand)
        if (node.isExpanded) {
            mImageMore.rotateView(90f, animate)
        } else {
            mImageMore.rotateView(0f, animate)
        }
        val tvName = holder.getView<TextView>(R.id.tv_node_body)
        tvName.text = node.unitName
        // The selected unit's name uses the accent colour, and every other row is reset to the
        // base colour, which matters because holders are reused.
        if (unitCode == node.unitCode) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.common_accent_color))
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.text_base_color))
        }

        val drawable = when {
            // Rows treated as leaves get the selected icon; other rows show half selected when
            // expanded and unselected when collapsed.
            node.unitCode.length == 35 || node.unitCode.getUnitLevel() == unitTreeAdapter.maxDepth -> {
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
            MultiActionClickListener(
                this,
                entity,
                3,
                unitTreeAdapter
            )
        )
    }
    override fun onClick(holder: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val adapter = getAdapter() as BaseNodeAdapter
        // 这里使用一个更新( notifyItemChanged)的方法，是为了使用折叠展开的动画效果
        adapter.expandOrCollapse(position, true, true, 1000)
        val entity = data as UnitNode
        // The check uses the state after the toggle: a load starts only when the node has just
        // opened, has no children, has a level below maxDepth and has no query running for its
        // code, so repeated taps start no duplicate task.
        if (entity.isExpanded && (entity.childNode?.size ?: 0)==0 && entity.unitCode.getUnitLevel()<unitTreeAdapter.maxDepth && !loadingCodes.contains(entity.unitCode)) {
            loadingCodes.add(entity.unitCode)
            AsyncUtils.doAsync(this) {
                try {
                    UnitTreeAddChildNodesTask(entity, this@UnitTreeNodeProvider)(this)
                } finally {
                    // Removal runs in finally so a failing task still frees the code, and it is
                    // posted to the main Looper to stay on the thread that added it.
                    Handler(Looper.getMainLooper()).post { loadingCodes.remove(entity.unitCode) }
                }
            }
        }
    }
}
