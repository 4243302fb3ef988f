/*
 * Posts true on the LiveEventBus channel "uncheck_ind" and then dismisses the DetailedDialog, in
 * that order.
 */
package com.welrevex.mvi.ui.dialog

import com.jeremyliao.liveeventbus.LiveEventBus

class DetailedDialogUncheckIndAction(
    private val dialog: DetailedDialog
) : () -> Unit {
    override fun invoke() {
        LiveEventBus.get("uncheck_ind", Boolean::class.javaObjectType).post(true)
        dialog.dismiss()
    }
}
