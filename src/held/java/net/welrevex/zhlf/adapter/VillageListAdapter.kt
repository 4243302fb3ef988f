/*
 * Binds rows of a paged list: each item is read as a string-keyed map, and four of its fields are
 * written as labelled text through LabelFormatter, while LoadMoreModule adds load-more support.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import format.LabelFormatter

class VillageListAdapter(layoutResId: Int = R.layout.item_village_list) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, o: Any) {
        // Each item must be a Map, or binding throws ClassCastException.
        val item = o as Map<String, Any>

        val view = holder.itemView
        val tv_value4 = view.findViewById<TextView>(R.id.tv_value4)
        // Visibility is set on every bind because holders are recycled.
        tv_value4.visibility = View.VISIBLE

        val tv_value1 = view.findViewById<TextView>(R.id.tv_value1)
        // The parts are joined in the order 3, 2, 1 with no separator, and a missing part adds
        // nothing, so {UnitName3:"A", UnitName1:"C"} gives "AC".
        tv_value1.text =
            LabelFormatter.format(
                "所在单位",
                item["UnitName3"]?.toString().orEmpty() + item["UnitName2"]?.toString().orEmpty() + item["UnitName1"]?.toString().orEmpty()
            )

        val tv_value2 = view.findViewById<TextView>(R.id.tv_value2)
        // A missing key passes null through, but a non-String value throws ClassCastException.
        tv_value2.text = LabelFormatter.format("社区名称", item.get("UnitName") as String?)

        val tv_value3 = view.findViewById<TextView>(R.id.tv_value3)
        tv_value3.text =
            LabelFormatter.format("是否调查", item.get("CheckFlag") as String?)

        // This is the same view as tv_value4 above.
        val tv_value41 = view.findViewById<TextView>(R.id.tv_value4)
        tv_value41.text = LabelFormatter.format("录入人员", item.get("Recorder") as String?)
    }
}
