/*
 * Handles a year pick by casting the chosen item to Dict, showing its name on the year view and
 * storing its value as the view's tag.
 */
package com.welrevex.mvi.ui.activity.aid

import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ActivityQueryAidApplyBinding

/**
 * 申请年份选择
 */
class ApplyTimeListener(private val binding: ActivityQueryAidApplyBinding) : (Any) -> Unit {
    override fun invoke(it: Any) {
        it as Dict
        binding.applyTime.text = "申请年份：" + it.dataName
        binding.applyTime.tag = it.dataValue
    }
}
