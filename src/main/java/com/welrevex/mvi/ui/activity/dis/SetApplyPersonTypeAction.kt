/*
 * Records the applicant type on the shared AidApply, shows or hides the agent name and phone
 * inputs to match, then refreshes the apply info.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import android.view.View
import com.welrevex.mvi.databinding.ActivityAidApplyBinding
import com.welrevex.mvi.entity.AidApply

class SetApplyPersonTypeAction(
    private val apply: AidApply,
    private val aidBinding: ActivityAidApplyBinding,
    private val owner: AidApplyInfoActivity
) : (String, String) -> Unit {
    override fun invoke(submit: String, value: String) {
        apply.applyPersonType = value
        // Agent fields are only shown and required when an agent applies on the person's behalf
        if (value.equals("2")) {
            aidBinding.aidAgentName.apply {
                setEditable(true)
                setRequired(true)
                visibility = View.VISIBLE
            }
            aidBinding.aidAgentPhone.apply {
                setEditable(true)
                setRequired(true)
                visibility = View.VISIBLE
            }
        } else {
            // Any value other than "2", including an empty one, locks the agent inputs, drops the
            // required mark and hides them.
            aidBinding.aidAgentName.apply {
                setEditable(false)
                setRequired(false)
                visibility = View.GONE
            }
            aidBinding.aidAgentPhone.apply {
                setEditable(false)
                setRequired(false)
                visibility = View.GONE
            }
            // Hidden inputs can't be edited, so agent values entered earlier are cleared here
            // rather than left in the apply.
            apply.agentName = ""
            apply.agentPhone = ""
        }
        // Runs on both branches after the apply fields are set, so the refreshed info reflects the
        // new type.
        owner.setAidApplyInfo(aidBinding)
    }
}
