/*
 * Looks up the tv_unit UnitView in the dialog builder by id on each invoke call.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.R
import com.welrevex.mvi.view.UnitView

/**
 * 所属单位输入框
 */
class TvUnitLambda(private val builder: AidCustApplDialogBuilder) : Function0<UnitView?> {
    override fun invoke(): UnitView? {
        return builder.findViewById(R.id.tv_unit)
    }
}
