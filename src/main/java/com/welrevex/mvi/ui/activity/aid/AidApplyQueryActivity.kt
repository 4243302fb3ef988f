/*
 * Builds the aid-application query form from two condition name/value pairs and an
 * application-year field that starts at the current year. Picking a condition name gives the
 * matching value view that code and opens its value dialog. The toolbar query button uses
 * QueryClickListener mode 1, and the year field uses mode 0.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ActivityQueryAidApplyBinding
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.view.DisBaseQueryView

class AidApplyQueryActivity : BaseCommonVmActivity<ActivityQueryAidApplyBinding>() {

    companion object {

        /**
         * A clause is added only when both views carry tags, with the name tag cast to DisCode and
         * the value tag cast to String; code X with value 1% gives " and isnull(X,'') like '1%' ".
         */
        fun appendDisCondition(conditionName: DisBaseQueryView, conditionValue: DisBaseQueryView, stringBuilder: StringBuilder){
            if(conditionName.tag!=null && conditionValue.tag!=null){
                val disCode = conditionName.tag as DisCode
                val value = conditionValue.tag as String
                stringBuilder.append(" and isnull(${disCode.code},'') like '$value' ")
            }
        }

    }

    override fun initView() {
        intent?.getIntExtra("requestCode", -1)

    }

    override fun initListeners() {
        binding.toolbar.let {
            it.tvHeaderTitle.text = getString(R.string.fjcx)
            it.tvSubmit.visibility = View.VISIBLE
            it.tvSubmit.text = getString(R.string.query)
            it.tvSubmit.setOnClickListener(QueryClickListener(this@AidApplyQueryActivity, binding, 1))
        }

        //第一组查询条件单击监听
        binding.condName1.selectListener = {
            binding.condValue1.disCode = it
            binding.condValue1.showConditionDialog()
        }

        //第二组查询条件单击监听
        binding.condName2.selectListener = {
            binding.condValue2.disCode = it
            binding.condValue2.showConditionDialog()
        }

        //申请年份控件
        binding.applyTime.let {
            it.setOnClickListener(QueryClickListener(this@AidApplyQueryActivity, binding, 0))
            it.text = "申请年份：" + AppUtils.currentYear() + "年"
            // The tag holds the bare year value, while the text carries the display label.
            it.tag = AppUtils.currentYear()
        }
    }
}
