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

/**
 * Each row is a map of server field names to text values. LoadMoreModule adds paged loading at the
 * list end.
 */
class CustSerAccAdapter :
    BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemProductBinding>>(R.layout.item_product),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemProductBinding>, item: Map<String, String>) {
        val dataBean = item
        holder.dataBinding?.let {
            it.ivProductImage.load(
                AppConfig.getInstance().getBaseUrl() +
                        dataBean["FileAddress"].toString()
            )
            it.tvDevName.text = dataBean["AccNmae"].toString()
            it.tvDevPrice.text = "成交价格：￥${dataBean["OrderPrice"].toString()}"
            val subSidiesMoney = dataBean["InstitutionalSubsidies"]
            // The subsidy field is shown, struck through, only when it is present and non-empty.
            if (!subSidiesMoney.isNullOrEmpty()) {
                it.tvCosts.visibility = View.VISIBLE
                it.tvCosts.text = "￥${subSidiesMoney}"
                it.tvCosts.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            val status = dataBean["AcceptanceStatus"]
            if (!status.isNullOrEmpty()) {
                it.btnStatusTag.visibility = View.VISIBLE
                it.btnStatusTag.text = status
                // The tag color follows the exact status text; any status not listed gets the last
                // color.
                when (status) {
                    "已受理" -> {
                        it.btnStatusTag.setShapeColor("#FFDC00")
                    }

                    "已完成" -> {
                        it.btnStatusTag.setShapeColor("#2ECC40")
                    }

                    "已撤销" -> {
                        it.btnStatusTag.setShapeColor("#FF4136")
                    }

                    "已订购" -> {
                        it.btnStatusTag.setShapeColor("#1E90FF")
                    }

                    else -> {
                        it.btnStatusTag.setShapeColor("#B10DC9")
                    }
                }
            }
            it.tvPrice.text = "补贴金额：￥${dataBean["SubsidyMoney"].toString()}"
            it.tvDistributor.text = "定制厂家：${dataBean["OrgName"].toString()}"
        }

    }
}
