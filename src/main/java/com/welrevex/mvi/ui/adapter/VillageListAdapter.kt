/*
 * Fills each item_dis row from one community map with four labelled lines: the unit path, the
 * community name, the survey flag and the recorder. LoadMoreModule adds paging to the list.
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

class VillageListAdapter :
        BaseQuickAdapter<Any, BaseDataBindingHolder<ItemDisBinding>>(R.layout.item_dis),
        LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<ItemDisBinding>, item: Any) {
        // The item must be a Map, or this cast throws ClassCastException.
        val binding = holder.dataBinding
        item as Map<*, *>
        if (binding != null) {
            binding.tvName.apply {
                // Joins three unit levels with underscores. For example, UnitName3 "A", UnitName2
                // "B" and UnitName1 "C" give "A_B_C". A missing level shows "null" in its place.
                text = labelHtml("所在单位", "${item["UnitName3"]}_${item["UnitName2"]}_${item["UnitName1"]}")
                textSize = 15f
                typeface = Typeface.DEFAULT
            }
            binding.tvValue1.apply {
                text = labelHtml("社区名称", item["UnitName"] as String?)
            }
            binding.tvValue2.apply {
                // CheckFlag is shown exactly as stored. A missing value reaches labelHtml as null.
                text = labelHtml("是否调查", item["CheckFlag"] as String?)
            }
            binding.tvValue3.apply {
                // Both a null and an empty recorder end up as "", so labelHtml never gets null
                // here.
                text = labelHtml("录入人员", (item["Recorder"] as String?).let {
                    if (it == null || it.isEmpty()) "" else it
                })
            }
        }
    }

}
