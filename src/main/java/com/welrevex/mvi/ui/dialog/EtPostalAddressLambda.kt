/*
 * Looks up the postalAddress input field in the dialog builder by id each time it is invoked.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.R
import com.welrevex.mvi.view.RegexEditText

/**
 * 收件地址输入框
 */
class EtPostalAddressLambda(private val builder: AidCustApplDialogBuilder) : Function0<RegexEditText?> {
    override fun invoke(): RegexEditText? {
        return builder.findViewById(R.id.postalAddress)
    }
}
