/*
 * Looks up the ll_reset_phone layout in the dialog builder by id each time it is invoked.
 */
package com.welrevex.mvi.ui.dialog

import androidx.appcompat.widget.LinearLayoutCompat
import com.welrevex.mvi.R

class LlResetPhoneLambda(private val builder: AidCustApplDialogBuilder) : Function0<LinearLayoutCompat?> {
    override fun invoke(): LinearLayoutCompat? {
        return builder.findViewById(R.id.ll_reset_phone)
    }
}
