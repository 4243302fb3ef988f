/*
 * Fills the shared item_dis layout from a string map as four labelled lines: category, name,
 * progress and application type, each built through labelHtml. LoadMoreModule lets the library
 * page the list.
 */
package com.welrevex.mvi.ui.adapter

import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemDisBinding
import com.welrevex.mvi.ext.labelHtml

class CustSerAdapter :
    BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemDisBinding>>(R.layout.item_dis),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemDisBinding>, item: Map<String, String>) {
        val dataBean = item
        holder.dataBinding?.let { binding ->

            binding.tvName.apply {
                text = labelHtml("辅具类别", dataBean["AccCategoryName"].toString())
                setTextSize(15f)
                typeface = Typeface.DEFAULT
            }

            binding.tvValue1.text = labelHtml("辅具名称", dataBean["AccNmae"])

            binding.tvValue2.text = labelHtml("辅具进度", dataBean["AcceptanceStatus"])

            binding.tvValue3.text = labelHtml("申请类型", dataBean["AppCategory"])

        }
    }

}
