/*
 * Shows dictionary entries as a single-choice list: each row shows dataName, and the row whose
 * dataValue equals selectedValue gets the highlight colour and a visible tick.
 */
package net.welrevex.zhlf.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.daobean.Dict

class ItemDictAdapter(
    var selectedValue:String,
    layoutResId: Int = R.layout.item_rad
) : BaseQuickAdapter<Dict, BaseViewHolder>(layoutResId){

    override fun convert(helper: BaseViewHolder, item: Dict) {
        val tvRad = helper.getView<TextView>(R.id.tvRad)
        val tvSelected = helper.getView<TextView>(R.id.tvSelected)
        tvRad.text = item.dataName
        // Colour and tick are reset first because holders are reused.
        tvRad.setTextColor(context.resources.getColor(R.color.v666666))
        tvSelected.visibility = View.GONE
        if(item.dataValue.equals(this.selectedValue)){
            tvRad.setTextColor(context.resources.getColor(R.color.ff5000))
            tvSelected.visibility = View.VISIBLE
        }
    }
    /**
     * Returns the last matching index, or 0 when none matches or the list is empty; e.g. values a,
     * b, b with b selected gives 2.
     */
    fun findSelectedIndex():Int{
        var selectedIndex = 0
        for ((index, v) in data.withIndex()) {
            if (v.dataValue == this.selectedValue)
                selectedIndex = index
        }
        return selectedIndex
    }

}
