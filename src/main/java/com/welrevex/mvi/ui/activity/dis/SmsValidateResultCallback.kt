/*
 * Handles the SMS validation result. A non-null result always shows its message as a toast.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.activity.aid.AidApplyInfoRunnable

/**
 * 接收到短信验证的回调
 */
internal class SmsValidateResultCallback(
    private val owner: AidApplyInfoActivity
) : Function1<GetData?, Unit> {
    override fun invoke(data: GetData?) {
        data?.let { d ->
            toastMessage(data.message)
            // Only success closes the input dialog and posts AidApplyInfoRunnable(owner, 3) after
            // a 300 ms delay. On failure the dialog stays open.
            if (d.isSuccess) {
                owner.inputDialog?.dismiss()
                owner.postDelayed(AidApplyInfoRunnable(owner, 3), 300)
            }
        }
    }

}
