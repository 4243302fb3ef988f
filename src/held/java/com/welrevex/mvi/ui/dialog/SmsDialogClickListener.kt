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
                        it.recordText = it.text
                        it.isEnabled = false
                        it.currentSecond = it.totalSecond
                        it.post(it)
                    }
                    dialog.post(androidx.constraintlayout.helper.widget.a_2(12, dialog))
                }
            }

            1 -> {
                dialog.getCountdownView()?.reset()
                dialog.dismiss()
            }

            else -> {
                val phone = dialog.etPhone?.text?.trim().toString()
                val code = dialog.etCode?.text?.trim().toString()
                if (code.isEmpty()) {
                    dialog.etCode?.shake()
                } else {
                    dialog.tvConfirm?.hideKeyboard()
                    dialog.getCountdownView()?.reset()
                    dialog.post(androidx.room.e_2(dialog, phone, 3, code))
                }
            }
        }

    }
}
