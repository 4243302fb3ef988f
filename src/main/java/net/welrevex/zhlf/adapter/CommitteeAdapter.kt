/*
 * Binds committee-member rows from a map, showing the name and mobile phone through HTML labels. A
 * click listener that carries the row view and the map is attached to the phone icon.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listener.CommitteeClickListener
import net.welrevex.zhlf.R
import com.welrevex.mvi.ext.labelHtml

class CommitteeAdapter(layoutResId: Int= R.layout.item_committee)
    : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // A non-map item throws ClassCastException here, and nothing in convert catches it.
        item as Map<*, *>
        val v = holder.itemView
        v.findViewById<TextView>(R.id.tv_value1).apply{
            // The cast applies to the map value. A non-String value throws, and nothing here
            // catches it.
            text = labelHtml("姓名", item["Name"] as String?)
        }

        v.findViewById<TextView>(R.id.tv_value2).text = labelHtml("联系电话", item["MobilePhone"] as String?)
        // The icon is set to GONE, so it cannot receive taps even though the listener below is
        // attached.
        v.findViewById<AppCompatImageView>(R.id.iv_phone).visibility = View.GONE
        v.findViewById<AppCompatImageView>(R.id.iv_phone).setOnClickListener(
            CommitteeClickListener(
                v,
                item
            )
        )
    }
}
