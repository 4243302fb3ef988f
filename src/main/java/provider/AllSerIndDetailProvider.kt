/*
 * Draws service-code rows of a tree with a head count read from aidKze. The caller sets aidKze
 * before rows are bound, and a later change shows only once the adapter binds the rows again. Leaf
 * codes show no arrow and ignore taps.
 */
package provider

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.SerCodeNode

/** A service code of the service-detail table with the persons served of aidKze ("<code>_Rs"). */
class AllSerIndDetailProvider(val reqIndeed: String) : BaseNodeProvider() {
    var aidKze: Map<String, Any?>? = null
    var currentSelectUnit: String? = null

    @get:JvmName("adapterValue")
    val adapter get() = getAdapter()

    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as SerCodeNode
        helper.getView<ImageView>(R.id.iv_expand).visibility = if (node.childNode.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // The count key is the code plus "_Rs", so code "0101" reads "0101_Rs". A null map, a
        // missing key or a non-number value shows 0.
        val amount = (aidKze?.get("${node.code}_Rs") as? Number)?.toLong() ?: 0
        helper.getView<TextView>(R.id.tv_node_body).text = "${node.name}：${amount}人"
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (!(data as SerCodeNode).childNode.isNullOrEmpty()) getAdapter()?.expandOrCollapse(position)
    }
}
