/*
 * Handles the three buttons of an SMS verification dialog, chosen by kind. Kind 0 checks the phone
 * number and starts the countdown before calling cancelCallback. Kind 1 resets the countdown and
 * closes the dialog. Any other value requires a code and passes the phone and code to
 * confirmCallback.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View
import com.welrevex.mvi.ext.hideKeyboard
import com.welrevex.mvi.ext.isValidPhone
import com.welrevex.mvi.ext.shake
import com.welrevex.mvi.ext.toastMessage

class SmsDialogClickListener(private val dialog: SmsDialog, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val phone = dialog.etPhone?.text?.trim().toString()
                if (!isValidPhone(phone)) {
                    dialog.etPhone?.shake()
                    toastMessage("请输入正确的手机号码！")
                } else {
                    dialog.getCountdownView()?.hideKeyboard()
                    // start the countdown: remember the label, disable the view and count down from the total
                    dialog.getCountdownView()?.let {
                        it.originalText = it.text
                        it.isEnabled = false
                        it.remainingSeconds = it.totalTime
                        // The countdown view is itself the Runnable posted to its own queue, so
                        // the counting runs in that view's run method.
                        it.post(it)
                    }
                    // the send action the caller set
                    dialog.cancelCallback?.invoke()
                }
            }

            1 -> {
                dialog.getCountdownView()?.reset()
                dialog.dismiss()
            }

            else -> {
                // The phone is read again but not checked here. A null field or null text becomes
                // the string "null" through toString().
                val phone = dialog.etPhone?.text?.trim().toString()
                val code = dialog.etCode?.text?.trim().toString()
                if (code.isEmpty()) {
                    dialog.etCode?.shake()
                } else {
                    dialog.tvConfirm?.hideKeyboard()
                    dialog.getCountdownView()?.reset()
                    dialog.confirmCallback?.invoke(phone, code)
                }
            }
        }

    }
}
