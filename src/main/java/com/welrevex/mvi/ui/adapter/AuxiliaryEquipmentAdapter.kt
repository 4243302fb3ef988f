/*
 * Binds product rows from string maps in a load-more list, reading the image path, name, prices
 * and maker from fixed keys.
 */
package com.welrevex.mvi.ui.adapter

import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemProductBinding
import app.config.AppConfig

class AuxiliaryEquipmentAdapter :
    BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemProductBinding>>(R.layout.item_product),
    LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<ItemProductBinding>, item: Map<String, String>) {
        with(holder) {
            dataBinding?.apply {
                // The FileAddress path is appended to baseUrl with no separator added.
                val imageUrl = "${AppConfig.instance.baseUrl}${item["FileAddress"]}"
                ivProductImage.load(imageUrl)
                // A missing key gives null, which prints as "null" here and in the templates
                // below.
                tvProductName.setText(item["AccNmae"].toString())
                tvCurrentPrice.setText("参考价格：￥${item["SubsidyMoney"]}")
                tvAllowance.setText("补贴金额：￥${item["Allowance"]}")
                tvOrgName.setText("定制厂家：${item["OrgName"]}")
            }
        }
    }
}
