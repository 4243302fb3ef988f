/*
 * Handles the result of the SMS code request. A non-null result always shows its message as a
 * toast.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.toastMessage

/**
 * 接收到获取短信验证码的回调
 */
internal class SmsCodeResultCallback(
    private val owner: AidApplyInfoActivity
) : Function1<GetData?, Unit> {
    override fun invoke(data: GetData?) {
        data?.let {
            toastMessage(data.message)
            // On failure the countdown in the input dialog is reset. A null result does nothing.
            if (!data.isSuccess) {
                owner.inputDialog?.getCountdownView()?.reset()
            }
        }
    }
}
