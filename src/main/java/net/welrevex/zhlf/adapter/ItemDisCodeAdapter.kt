/*
 * Shows DisCode entries as a single-choice list keyed on code: the row whose code equals
 * selectedCode gets the highlight colour and a visible tick, others the grey default.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.daobean.DisCode

class ItemDisCodeAdapter(
    var selectedCode:String,
    layoutResId: Int = R.layout.item_rad
) : BaseQuickAdapter<DisCode, BaseViewHolder>(layoutResId){

    override fun convert(helper: BaseViewHolder, item: DisCode) {
        val tvRad = helper.getView<TextView>(R.id.tvRad)
        val tvSelected = helper.getView<TextView>(R.id.tvSelected)
        tvRad.text = item.name
        // Defaults are reapplied on every bind so a reused holder drops an earlier highlight.
        tvRad.setTextColor(context.resources.getColor(R.color.v666666))
        tvSelected.visibility = View.GONE
        if(item.code.equals(this.selectedCode)){
            tvRad.setTextColor(context.resources.getColor(R.color.ff5000))
            tvSelected.visibility = View.VISIBLE
        }
    }
}
