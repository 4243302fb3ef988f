/*
 * Handles the buttons of an AidCustApplDialogBuilder dialog, with mode choosing the action. BUN
 * validates the new phone, passes it to callback and starts the builder's countdown view. Any
 * other mode fills builder.params from the unit and phone inputs, passes the params to callback,
 * resets the countdown and closes the dialog. isChangingUnit and isChangingPhone decide which
 * inputs are read.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View
import com.welrevex.mvi.ext.isValidPhone
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.adapter.node.UnitNode

class DialogClickListener(
    private val builder: AidCustApplDialogBuilder,
    private val callback: (newVal:Any) -> Unit,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            BUN -> {
                val phone = builder.newPhoneEt!!.text.toString().trim()
                if (!isValidPhone(phone)) {
                    "请输入正确手机号！".toastMessage()
                    return
                }
                callback.invoke(phone)
                // countDownText posts itself, so it is its own Runnable. Its original text is
                // saved before it is disabled, and remainingSeconds starts at totalTime.
                builder.countDownText?.run {
                    originalText = text
                    isEnabled = false
                    remainingSeconds = totalTime
                    post(this)
                }
            }
            else -> {
                if (builder.isChangingUnit) {
                    val unitNode = builder.unitView!!.tag as UnitNode

                    // The selected unit's code must be exactly 35 characters long. Any other
                    // length shows the toast and stops the submit.
                    if (unitNode.unitCode.length != 35) {
                        "请选择到村社！".toastMessage()
                        return
                    }

                    // Params written here stay in builder.params even if a phone check below
                    // returns early.
                    builder.params["radio_u_filter"] = "y"
                    builder.params["village_category_filter"] = unitNode.unitCode
                } else {
                    val addressEt = builder.postalAddressEt
                    builder.params["radio_u_filter"] = addressEt!!.text.toString().trim()
                }

                // When isChangingPhone is set, a valid new phone and a non-empty code are both required
                // before submitting.
                if (builder.isChangingPhone) {
                    val phone = builder.newPhoneEt!!.text.toString().trim()
                    val code = builder.codeEt!!.text.toString().trim()
                    if (!isValidPhone(phone)) {
                        "请输入正确手机号！".toastMessage()
                        return
                    }
                    if (code.isEmpty()) {
                        "请输验证码！".toastMessage()
                        return
                    }
                    builder.params["radio_p_filter"] = "y"
                    builder.params["phoneVal"] = phone
                    builder.params["input_vericode"] = code
                } else {
                    val phoneEt = builder.phoneEt
                    builder.params["radio_p_filter"] = phoneEt!!.text.toString().trim()
                }
                // The countdown is reset only on a successful submit, just before the dialog
                // closes.
                callback.invoke(builder.params)
                builder.countDownText?.reset()
                builder.dismiss()

            }
        }
    }

    companion object {
        const val BUN = 0             // 验证码
    }
}
