package com.welrevex.mvi.ui.dialog

import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Lambda

internal class BuilderUncheckOrgLambda(private val dialog: OrgDetailedDialog) : Lambda<Unit>(0),
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * The key and the Boolean type must match the observer's registration, or the post reaches no
     * one.
     */
    override fun invoke() {
        // Tell observers to clear the organisation check, then reset the dialog
        LiveEventBus.get("uncheck_org_ind", Boolean::class.javaObjectType).post(true)
        dialog.dismiss()
    }
}
