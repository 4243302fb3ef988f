/*
 * Binds each person map to the item_dis layout. Two tags are coloured by coded fields: SurveyFlag
 * picks the survey kind, and SurveyStatus picks a status label. The row also shows a shortened
 * update time and three value lines, each with a label put in front of its value. LoadMoreModule
 * lets the library page the list.
 */
package com.welrevex.mvi.ui.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemDisBinding
import com.welrevex.mvi.ext.colorSpan
import com.welrevex.mvi.ext.maskIdCard
import com.welrevex.mvi.ext.setShapeColor

class DisListAdapter :
    BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemDisBinding>>(R.layout.item_dis),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemDisBinding>, item: Map<String, String>) {
        val dataBean = item
        holder.dataBinding?.let { binding ->
            binding.tvName.setText(dataBean["Name"])

            binding.btnSurveyTag.apply {
                visibility = View.VISIBLE
                // SurveyFlag "1" and "2" map to the two survey kinds; null, empty or any other
                // value falls to the not-surveyed label.
                if (dataBean["SurveyFlag"] == "1") {
                    text = "入户调查"
                    setShapeColor("#3C9CFF")
                } else if (dataBean["SurveyFlag"] == "2") {
                    text = "电话调查"
                    setShapeColor("#5AC725")
                } else {
                    text = "未调查"
                    setShapeColor("#F56C6C")
                }
            }

            val surveyStatus = dataBean["SurveyStatus"]
            binding.btnStateTag.apply {
                visibility = if (surveyStatus.isNullOrEmpty()) View.GONE else View.VISIBLE
                setShapeColor("#F9AE3D")
                // The colour set just above serves every status; the "6" branch runs after it and
                // replaces that colour before returning its label.
                text = when (surveyStatus) {
                    "1" -> "查无此人"
                    "2" -> "已搬迁"

                    "3" -> "空挂户"

                    "4" -> "外出"

                    "6" -> {
                        setShapeColor("#5AC725")
                        "正常"
                    }

                    else -> ""
                }
            }

            // Takes the first ten characters of UpdateTime; a missing key sets null text, so the
            // view shows nothing.
            binding.tvUpdateTime.text = dataBean["UpdateTime"]?.substring(0, 10)

            // Each value line is built the same way: the value goes through colorSpan, and then
            // the label is inserted at position 0, in front of it.
            binding.tvValue1.text = colorSpan(
                dataBean["IdentNum"].maskIdCard(),
                Color.parseColor("#6d849f")
            ).insert(0, "身份证号:")

            binding.tvValue2.text = colorSpan(
                dataBean["DisableNum"].maskIdCard(),
                Color.parseColor("#6d849f")
            ).insert(
                0,
                "残疾证号:"
            )

            binding.tvValue3.text = colorSpan(
                dataBean["unitName"].orEmpty(),
                Color.parseColor("#6d849f")
            ).insert(
                0,
                "所在社区:"
            )
        }
    }
}
