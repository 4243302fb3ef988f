/*
 * Runs when the dialog's send action fires. It builds the request parameters and dispatches
 * SmsCodeArgs to the owner's view model.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.http.SmsCodeArgs
import com.welrevex.mvi.util.JsonUtil

/**
 * 短信框的发送操作的回调
 */
internal class SmsSendAction(
    private val owner: AidApplyInfoActivity,
    private val phoneNumber: String
) : Function0<Unit> {
    override fun invoke() {
        // The keys stay in insertion order: the owner's user as JSON, the phone number given at
        // construction, and the fixed action param.
        val parameters = linkedMapOf(
            "userJson" to JsonUtil.toJson2(owner.user),
            "PhoneNumber" to phoneNumber,
            "param" to "app_send_sms",
        )
        owner.viewModel.dispatch(SmsCodeArgs(parameters))
    }
}
