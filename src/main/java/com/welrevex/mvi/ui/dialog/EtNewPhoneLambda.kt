/*
 * Looks up the newPhone input field in the dialog builder by id each time it is invoked.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.R
import com.welrevex.mvi.view.RegexEditText

/**
 * 修改手机号输入框
 */
class EtNewPhoneLambda(private val builder: AidCustApplDialogBuilder) : Function0<RegexEditText?> {
    override fun invoke(): RegexEditText? {
        return builder.findViewById(R.id.newPhone)
    }
}
