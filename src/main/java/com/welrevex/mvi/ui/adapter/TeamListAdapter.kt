/*
 * Fills each item_dis row from one member map with four labelled lines: name, mobile phone, cadre
 * type and unit. The unit line turns UnitCode into a name through AppUtils.unitName.
 * LoadMoreModule adds paging to the list.
 */
package com.welrevex.mvi.ui.adapter

import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemDisBinding
import com.welrevex.mvi.ext.labelHtml
import com.welrevex.mvi.util.AppUtils

class TeamListAdapter :
        BaseQuickAdapter<Any, BaseDataBindingHolder<ItemDisBinding>>(R.layout.item_dis),
        LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<ItemDisBinding>, item: Any) {
        // The item must be a Map, or this cast throws ClassCastException.
        val binding = holder.dataBinding
        item as Map<*, *>
        // A null dataBinding leaves the row as it was inflated.
        if (binding != null) {
            binding.tvName.apply {
                // The string template turns a missing Name into the text "null".
                text = labelHtml("姓名", "${item["Name"]}")
                // Size and typeface are set on every bind, so the name line looks the same in
                // every recycled row.
                textSize = 15f
                typeface = Typeface.DEFAULT
            }
            binding.tvValue1.apply {
                // A missing phone becomes "". A value that is not a String throws
                // ClassCastException.
                text = labelHtml("手机", item["MobilePhone"] as String? ?: "")
            }
            binding.tvValue2.apply {
                // A missing CadresTypeX reaches labelHtml as null, not "".
                text = labelHtml("干部类型", item["CadresTypeX"] as String?)
            }
            binding.tvValue3.apply {
                text = labelHtml("所在单位",
                        (AppUtils.unitName(item["UnitCode"] as String?)))
            }
        }
    }

}
