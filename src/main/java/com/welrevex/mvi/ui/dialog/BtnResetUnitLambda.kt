/*
 * Looks up the resetUnit button in the dialog builder by id on each invoke call.
 */
package com.welrevex.mvi.ui.dialog

import com.hjq.shape.view.ShapeButton
import com.welrevex.mvi.R

class BtnResetUnitLambda(private val builder: AidCustApplDialogBuilder)

    : Function0<ShapeButton?> {

    override fun invoke(): ShapeButton? {
        return builder.findViewById(R.id.resetUnit)
    }
}
