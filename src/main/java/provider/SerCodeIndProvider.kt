/*
 * Shows each service code by its name alone and passes every tapped node, leaf or not, to the
 * listener. The provider never opens or closes a row itself, and reqIndeed is only stored here,
 * where it can be changed after construction.
 */
package provider

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.SerCodeNode

/** A service code to pick: a click hands the node to the listener. */
class SerCodeIndProvider(private val listener: NodeListener<SerCodeNode>?, var reqIndeed: String) : BaseNodeProvider() {
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.getView<TextView>(R.id.tv_node_body).text = (item as SerCodeNode).name
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        listener?.onNodeClick(data as SerCodeNode)
    }
}
