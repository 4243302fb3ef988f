/*
 * Binds aid-item nodes to tree rows. convert fills a row from the node, and onClick uses the
 * node's isHaveChild flag to choose between opening or closing the row through the adapter and
 * passing a leaf to the listener. The listener may be null, and then a tap on a leaf does nothing.
 */
package provider

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.AidItemNode

/** An aid item of the item tree: a click opens or closes an item with sub-items, else hands the item to the listener. */
open class AidItemProvider(private val listener: NodeListener<AidItemNode>?) : BaseNodeProvider() {
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as AidItemNode
        helper.getView<ImageView>(R.id.iv_expand).apply {
            visibility = if (node.isHaveChild) View.VISIBLE else View.INVISIBLE
            // The expand arrow points down (0°) for an open node and is turned a quarter left
            // (-90°) for a closed one.
            rotation = if (node.isExpanded) 0f else -90f
        }
        helper.getView<TextView>(R.id.tv_node_body).text = node.name
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val node = data as AidItemNode
        if (node.isHaveChild) getAdapter()?.expandOrCollapse(position) else listener?.onNodeClick(node)
    }
}
