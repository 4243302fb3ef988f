/*
 * Runnable that posts true on the Add_And_Delete_Data_Success event channel and then finishes the
 * activity; both mode values do exactly the same.
 */
package com.welrevex.mvi.base

import com.jeremyliao.liveeventbus.LiveEventBus

internal class AddDeleteSuccessTask( activity: BaseCommonVmActivity<*>,private val mode: Int) : Runnable {
    private val activity: BaseCommonVmActivity<*> = activity

    override fun run() {
        when (mode) {
            0 -> {
                LiveEventBus.get("Add_And_Delete_Data_Success", Boolean::class.javaObjectType).post(true)
                activity.finish()
            }
            else -> {
                LiveEventBus.get("Add_And_Delete_Data_Success", Boolean::class.javaObjectType).post(true)
                activity.finish()
            }
        }
    }

}
