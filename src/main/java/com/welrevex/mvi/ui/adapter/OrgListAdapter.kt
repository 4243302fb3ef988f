/*
 * Binds map rows to item_dis cards showing a name, a survey-method tag, a survey-status tag, an
 * update day and three labelled values. surveyFlag "1" and "2" select blue and green labels, and
 * any other value, including null, gives a red one. SurveyStatus drives a second tag that is
 * hidden when null or empty. ID and disability numbers go through maskIdCard, and the unit code
 * goes through AppUtils.unitName; each result is coloured with colorSpan and then prefixed with
 * its label.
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
import com.welrevex.mvi.util.AppUtils

class OrgListAdapter : BaseQuickAdapter<Map<String, Any>, BaseDataBindingHolder<ItemDisBinding>>(R.layout.item_dis),
    LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemDisBinding>, item: Map<String, Any>) {
        item.let { it1 ->
            with(holder.dataBinding) {
                // The cast fails with ClassCastException if "name" holds a value that is not a
                // CharSequence.
                this?.tvName?.text = it1["name"] as CharSequence?
                this?.btnSurveyTag?.visibility = View.VISIBLE
                val surveyFlag = it1["surveyFlag"] as String?
                if ("1" == surveyFlag) {
                    this?.btnSurveyTag?.text = "入户调查"
                    this?.btnSurveyTag?.setShapeColor("#3C9CFF")
                } else if ("2" == surveyFlag) {
                    this?.btnSurveyTag?.text = "电话调查"
                    this?.btnSurveyTag?.setShapeColor("#5AC725")
                } else {
                    this?.btnSurveyTag?.text = "未调查"
                    this?.btnSurveyTag?.setShapeColor("#F56C6C")
                }
                val surveyStatus = it1["SurveyStatus"] as String?
                val flag = surveyStatus?.isNotEmpty() == true
                with(this?.btnStateTag) {
                    this?.visibility = if (flag) View.VISIBLE else View.GONE
                    // Orange is the default for every status; only "6" switches the tag to green.
                    this?.setShapeColor("#F9AE3D")
                    if (surveyStatus != null) {
                        // An unlisted but non-empty code such as "5" leaves the tag visible with
                        // empty text.
                        when (surveyStatus) {
                            "1" -> this?.text = "查无此人"
                            "2" -> this?.text = "已搬迁"
                            "3" -> this?.text = "空挂户"
                            "4" -> this?.text = "外出"
                            "6" -> {
                                this?.text = "正常"
                                this?.setShapeColor("#5AC725")
                            }
                            else -> this?.text = ""
                        }
                    } else {
                        this?.text = ""
                    }
                }
                val updateTime = it1["updateTime"] as String?
                this?.tvUpdateTime?.text = updateTime?.substring(0, 10)
                val identNum = it1["identNum"] as String?
                this?.tvValue1?.text = (colorSpan(identNum.maskIdCard(), Color.parseColor("#6d849f")).insert(0, "身份证号:"))
                val disableNum = it1["disableNum"] as String?
                this?.tvValue2?.text = (colorSpan(disableNum.maskIdCard(), Color.parseColor("#6d849f")).insert(0, "残疾证号:"))
                val code = it1["unitCode"] as String?
                this?.tvValue3?.text = (colorSpan(AppUtils.unitName(code), Color.parseColor("#6d849f")).insert(0, "所在社区:"))
            }
        }
    }
}
