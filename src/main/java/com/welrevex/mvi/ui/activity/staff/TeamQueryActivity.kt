/*
 * Sets up a team information query screen whose Query button is wired to QueryClickListener with
 * the binding and code 3. Each condition name view passes the selected code to its paired value
 * view and then opens that view's condition dialog.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityQueryTeamBinding

class TeamQueryActivity : BaseCommonVmActivity<ActivityQueryTeamBinding>() {
    /**
     * 读取启动参数
     */
    override fun initData() {
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        binding.apply {
            toolbarBinding.apply {
                tvHeaderTitle.text = getString(R.string.team_xxcx)
                tvSubmit.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.query)
                    setOnClickListener(QueryClickListener(this@TeamQueryActivity, binding, 3))
                }
            }
            // The value view receives the chosen code in disCode before its dialog is shown.
            condName1View.selectListener = {
                condValue1View.disCode = it
                condValue1View.showConditionDialog()
            }

            condName2View.selectListener = {
                condValue2View.disCode = it
                condValue2View.showConditionDialog()
            }
        }
    }
}
