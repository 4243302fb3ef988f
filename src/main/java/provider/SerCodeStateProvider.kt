/*
 * Binds service codes of a statistics tree to rows that show the name and a head count. convert
 * gets the count through countOf from dataInfo, which the caller fills before binding, and onClick
 * opens or closes only codes that have child nodes. kind, unitName and currentSelectUnit are held
 * for callers and are not read here.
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

/**
 * A service code of a statistics table (kind) with its head count from dataInfo (the persons of
 * the code and its sub-codes, "<code>_Rs"). A click opens or closes the code.
 */
class SerCodeStateProvider(val kind: String, val reqIndeed: String) : BaseNodeProvider() {
    var dataInfo: Map<String, Any?>? = null
    var unitName: String? = null
    var currentSelectUnit: String? = null

    @get:JvmName("adapterValue")
    val adapter get() = getAdapter()

    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    /**
     * Looks up "<code>_Rs" in dataInfo. A null map, a missing key or a non-number gives 0, and a
     * fractional number is cut toward zero, so 3.7 becomes 3.
     */
    fun countOf(code: String): Long = (dataInfo?.get("${code}_Rs") as? Number)?.toLong() ?: 0

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as SerCodeNode
        helper.getView<ImageView>(R.id.iv_expand).apply {
            visibility = if (node.childNode.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            rotation = if (node.isExpanded) 0f else -90f
        }
        helper.getView<TextView>(R.id.tv_node_body).text = "${node.name}：${countOf(node.code)}人"
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (!(data as SerCodeNode).childNode.isNullOrEmpty()) getAdapter()?.expandOrCollapse(position)
    }
}
