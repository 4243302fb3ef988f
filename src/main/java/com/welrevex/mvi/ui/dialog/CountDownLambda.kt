/*
 * Looks up the cv_safe_countdown view in the dialog builder by id on each invoke call.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.R
import com.welrevex.mvi.view.CountdownView

class CountDownLambda(private val builder: AidCustApplDialogBuilder) : Function0<CountdownView?> {
    override fun invoke(): CountdownView? {
        return builder.findViewById(R.id.cv_safe_countdown)
    }
}
