/*
 * Looks up the resetPhone button in the dialog builder by id each time it is invoked.
 */
package com.welrevex.mvi.ui.dialog

import com.hjq.shape.view.ShapeButton
import com.welrevex.mvi.R

class BtnResetPhoneLambda(private val builder: AidCustApplDialogBuilder) : Function0<ShapeButton?> {
    override fun invoke(): ShapeButton? {
        return builder.findViewById(R.id.resetPhone)
    }
}
