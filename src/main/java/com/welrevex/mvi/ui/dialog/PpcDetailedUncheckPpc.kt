/*
 * Posts true on the "uncheck_ppc_ind" LiveEventBus channel and then dismisses the dialog.
 */
package com.welrevex.mvi.ui.dialog

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.util.Defaults

internal class PpcDetailedUncheckPpc(private val dialog: PpcDetailedDialog) : () -> Unit {
    override operator fun invoke() {
        Defaults.DEFAULT_VALUE
        // The event is keyed by the boxed java.lang.Boolean class, not the primitive boolean
        // class.
        LiveEventBus.get("uncheck_ppc_ind", Boolean::class.javaObjectType).post(true)
        dialog.dismiss()
    }
}
