/*
 * Binds dictionary entries as selectable rows and highlights those found in the given selected
 * set.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.daobean.Dict

class ChkListAdapter(var selectedDicts :Set<Dict>, layoutResId: Int= R.layout.item_rad) :  BaseQuickAdapter<Dict, BaseViewHolder>(layoutResId){
    override fun convert(holder: BaseViewHolder, item: Dict) {
        val tvLabel = holder.getView<TextView>(R.id.tvLabel)
        val tvSelected = holder.getView<TextView>(R.id.tvSelected)
        tvLabel.text = item.getDataName()
        // The colour and tick are reset on every bind so a recycled row does not keep a previous
        // row's selected look.
        tvLabel.setTextColor(context.resources.getColor(R.color.v666666))
        tvSelected.visibility = View.GONE
        // Membership uses Dict's equals and hashCode. A change to selectedDicts shows up only on
        // rows that are bound again.
        if (selectedDicts.contains(item)) {
            tvLabel.setTextColor(context.resources.getColor(R.color.ff5000))
            tvSelected.visibility = View.VISIBLE
        }
    }
}
