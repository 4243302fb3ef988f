/*
 * Base for rows where a situation code is picked. Each row shows only the code's name, and every
 * tap, whether or not the node has sub-codes, goes to the listener instead of opening the row.
 * SitCodeDetailProvider reuses this behaviour unchanged.
 */
package provider

import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.SitCodeNode

/** A situation code to pick: a click hands the node to the listener. */
open class SitCodeProvider(private val listener: NodeListener<SitCodeNode>?) : BaseNodeProvider() {
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.getView<TextView>(R.id.tv_node_body).text = (item as SitCodeNode).name
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        listener?.onNodeClick(data as SitCodeNode)
    }
}
