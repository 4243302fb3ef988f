/*
 * Looks up the phone input field in the dialog builder by id on each invoke call.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.R
import com.welrevex.mvi.view.RegexEditText

class EtPhoneLambda(private val builder: AidCustApplDialogBuilder)
    : Function0<RegexEditText?> {
    override fun invoke(): RegexEditText? {
        return builder.findViewById(R.id.phone)
    }
}
