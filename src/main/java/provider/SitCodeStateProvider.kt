package provider

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.SitCodeNode
import util.UserSession

/**
 * A situation code of a statistics table with its head count from dataInfo (code → count or count_fund); a
 * code that is not counted itself shows the sum of its sub-codes. A click opens or closes the
 * code, loading its sub-codes the first time.
 */
class SitCodeStateProvider : BaseNodeProvider() {
    var dataInfo: Map<String, Any?>? = null

    /** The adapter this provider draws for, once added to one. */
    @get:JvmName("adapterValue")
    val adapter get() = getAdapter()

    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.zhlfkt_item_tree

    fun countOf(code: String): Long {
        val info = dataInfo ?: return 0
        info[code]?.let { return headCount(it) }
        return info.entries.filter { it.key.startsWith(code) }.sumOf { headCount(it.value) }
    }

    /** A count is a number or "count_fund" (head count, then the fund's sum). */
    private fun headCount(value: Any?): Long =
        (value as? Number)?.toLong() ?: value?.toString()?.substringBefore('_')?.toDoubleOrNull()?.toLong() ?: 0L

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as SitCodeNode
        helper.getView<ImageView>(R.id.iv_expand).apply {
            visibility = if (node.isHaveChild) View.VISIBLE else View.INVISIBLE
            rotation = if (node.isExpanded) 0f else -90f
        }
        helper.getView<TextView>(R.id.tv_node_body).text = "${node.name}：${countOf(node.code)}人"
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val node = data as SitCodeNode
        if (!node.isHaveChild) return
        if (node.childNode.isNullOrEmpty()) {
            node.childNode = UserSession.getSitCodes(node.code)
                .map { SitCodeNode(it.code ?: "", it.name ?: "", it.type ?: "", false) }.toMutableList()
        }
        getAdapter()?.expandOrCollapse(position)
    }
}
