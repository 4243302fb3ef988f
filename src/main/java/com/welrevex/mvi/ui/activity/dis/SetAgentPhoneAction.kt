/*
 * Writes the entered value into agentPhone on the shared AidApply, ignoring the field name
 * argument, then has the owner refresh the apply info on the binding.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.databinding.ActivityAidApplyBinding
import com.welrevex.mvi.entity.AidApply

class SetAgentPhoneAction(
    private val apply: AidApply,
    private val owner: AidApplyInfoActivity,
    private val aidBinding: ActivityAidApplyBinding
) : (String, String) -> Unit {
    override fun invoke(submit: String, value: String) {
        apply.agentPhone = value
        owner.setAidApplyInfo(aidBinding)
    }
}
