/*
 * Binds AidCode product cards in a list that supports the library's load-more. Each card shows a
 * remote image, a type badge, a subsidy line with the amount in red, and two labeled text lines.
 * Each bind sets every field, so recycled holders carry nothing over from earlier rows.
 */
package com.welrevex.mvi.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import coil.load
import coil.request.CachePolicy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemAidCode1Binding
import com.welrevex.mvi.entity.AidCode
import com.welrevex.mvi.ext.setShapeColor
import app.config.AppConfig

class AidCodeListAdapter :
    BaseQuickAdapter<AidCode, BaseDataBindingHolder<ItemAidCode1Binding>>(R.layout.item_aid_code1),
    LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<ItemAidCode1Binding>, item: AidCode) {
        with(holder) {
            dataBinding?.apply {
                try {
                    // The image file name is item.code and item.name joined by an underscore,
                    // placed under the configured aidCodeUrl.
                    val imageUrl = "${AppConfig.instance.aidCodeUrl}/${item.code}_${item.name}.jpg"
                    ivImg.load(imageUrl) {
                        // Disk and memory caching are both off, so each bind fetches the image
                        // again.
                        diskCachePolicy(CachePolicy.DISABLED)
                        memoryCachePolicy(CachePolicy.DISABLED)
                    }
                    tvName.setText(item.name)
                    btnType.apply {
                        // The badge hides for null or empty productCustom. Two known values get
                        // their own colors, and any other gets white.
                        val visibilityStatus = if (item.productCustom.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        visibility = visibilityStatus
                        text = item.productCustom
                        if (item.productCustom == "定制") {
                            setShapeColor("#f1a532")
                        } else if (item.productCustom == "成品") {
                            setShapeColor("#18b566")
                        } else {
                            setShapeColor("#ffffff")
                        }
                    }
                    // The span starts at 3, the length of the prefix before the amount, and covers
                    // the amount's length; amount "500" gives the span 3 to 6, covering exactly
                    // those three digits. A null amount prints as "null" and gets an empty span.
                    val spannable = SpannableString("补贴:${item.subsidyMoney}元/${item.unit}").apply {
                        setSpan(
                            ForegroundColorSpan(Color.RED), 3, 3 + (item.subsidyMoney?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    tvNameTip.setText(spannable)
                    tvSubsidyMoney.setText("功能说明：${item.nameTip}")
                    tvSuitableObject.setText("适用对象：${item.suitableObject}")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
