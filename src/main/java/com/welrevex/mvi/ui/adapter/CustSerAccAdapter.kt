/*
 * Fills each row of the product layout from a string map. The image is loaded from the configured
 * base URL joined with FileAddress. The row also shows the name, the order price, an optional
 * struck-through subsidy price, a status tag coloured by its text, the subsidy amount and the org
 * name. The library's load-more support can be used through LoadMoreModule.
 */
package com.welrevex.mvi.ui.adapter

import android.graphics.Paint
import android.view.View
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemProductBinding
import com.welrevex.mvi.ext.setShapeColor
import app.config.AppConfig

class CustSerAccAdapter :
    BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemProductBinding>>(R.layout.item_product),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemProductBinding>, item: Map<String, String>) {
        val dataBean = item
        holder.dataBinding?.let {
            it.ivProductImage.load(
                AppConfig.instance.baseUrl +
                        dataBean["FileAddress"].toString()
            )
            it.tvProductName.text = dataBean["AccNmae"].toString()
            it.tvCurrentPrice.text = "成交价格：￥${dataBean["OrderPrice"].toString()}"
            // InstitutionalSubsidies fills the original-price view, while SubsidyMoney goes to the
            // allowance line below; a null or empty value here hides the view.
            val subSidiesMoney = dataBean["InstitutionalSubsidies"]
            if (!subSidiesMoney.isNullOrEmpty()) {
                // Visibility is set in both branches because a recycled row may still show the
                // state of the row it held before.
                it.tvOriginalPrice.visibility = View.VISIBLE
                it.tvOriginalPrice.text = "￥${subSidiesMoney}"
                it.tvOriginalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                it.tvOriginalPrice.visibility = View.GONE
            }
            val status = dataBean["AcceptanceStatus"]
            if (!status.isNullOrEmpty()) {
                it.tvStateTag.visibility = View.VISIBLE
                it.tvStateTag.text = status
                // Matching is on exact text: each of the four listed statuses gets its own colour,
                // and any other non-empty status gets the colour in the else branch.
                when (status) {
                    "已受理" -> {
                        it.tvStateTag.setShapeColor("#FFDC00")
                    }

                    "已完成" -> {
                        it.tvStateTag.setShapeColor("#2ECC40")
                    }

                    "已撤销" -> {
                        it.tvStateTag.setShapeColor("#FF4136")
                    }

                    "已订购" -> {
                        it.tvStateTag.setShapeColor("#1E90FF")
                    }

                    else -> {
                        it.tvStateTag.setShapeColor("#B10DC9")
                    }
                }
            } else {
                it.tvStateTag.visibility = View.GONE
            }
            it.tvAllowance.text = "补贴金额：￥${dataBean["SubsidyMoney"].toString()}"
            it.tvOrgName.text = "定制厂家：${dataBean["OrgName"].toString()}"
        }

    }
}
