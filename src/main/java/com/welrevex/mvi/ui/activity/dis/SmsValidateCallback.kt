/*
 * Takes the phone number and code entered in the dialog. It dispatches SmsValidateArgs to the
 * owner's view model so they can be checked.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.http.SmsValidateArgs
import com.welrevex.mvi.util.JsonUtil

/**
 * 短信验证回调
 */
internal class SmsValidateCallback(
    private val owner: AidApplyInfoActivity
) : (String, String) -> Unit {
    override fun invoke(phone: String, code: String) {
        // Same ordered map as the send request, with the entered code added under Verification and
        // a param that names the validate action.
        val parameters = linkedMapOf(
            "userJson" to JsonUtil.toJson2(owner.user),
            "PhoneNumber" to phone,
            "Verification" to code,
            "param" to "app_validate_sms",
        )
        owner.viewModel.dispatch(SmsValidateArgs(parameters))
    }
}
