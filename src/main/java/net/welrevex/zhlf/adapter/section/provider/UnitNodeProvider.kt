package net.welrevex.zhlf.adapter.section.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listener.ItemClickListener
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode

/**
 * A unit in the unit tree: indented by its depth, the selected unit (unitCode) highlighted; a
 * click on a unit with children opens or closes it, a click on its name picks it.
 */
class UnitNodeProvider(private val listener: ItemClickListener<ItemUnitNode>?) : BaseNodeProvider() {
    /** Deepest unit level that may be chosen (5: any). */
    var level = 5
    /** Code of the selected unit. */
    var unitCode: String? = null

    /** The adapter this provider draws for, once added to one. */
    @get:JvmName("adapterValue")
    val adapter get() = getAdapter()

    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as ItemUnitNode
        val icon = helper.getView<ImageView>(R.id.iv_expand)
        (icon.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.leftMargin = node.unitCode.length * 4
            icon.layoutParams = it
        }
        icon.visibility = if (node.childNode.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        icon.rotation = if (node.isExpanded) 0f else -90f
        helper.getView<TextView>(R.id.tv_node_body).apply {
            text = node.unitName
            setTextColor(if (node.unitCode == unitCode) Color.RED else Color.BLACK)
            setOnClickListener { listener?.onItemClick(node) }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.expandOrCollapse(position)
    }
}
