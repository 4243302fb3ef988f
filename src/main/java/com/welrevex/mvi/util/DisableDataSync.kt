/*
 * Starts one sync task per unit whose code begins with the current unit code, as returned by
 * getUnitByUnitCodeAndLength with 35. All tasks share one set of success and failure counters plus
 * pendingCount. The dialog therefore shows running totals across all units, and completion fires
 * only after pendingCount reaches the number of units. "reDown" requests Get_Disable_Data.
 * "takeNew" instead sends TakeNew_Disable_Data_New with the unit's local update times.
 */
package com.welrevex.mvi.util

import android.os.AsyncTask
import com.welrevex.mvi.ui.dialog.SubmitDialog
import common.aesEncrypt
import java.util.concurrent.atomic.AtomicInteger

object DisableDataSync {

    fun startSync(action: String, dialog: SubmitDialog?, onFinish: (() -> Unit)?) {
        val baseSuccessCount = AtomicInteger(0)
        val baseFailCount = AtomicInteger(0)
        val surveySuccessCount = AtomicInteger(0)
        val surveyFailCount = AtomicInteger(0)
        val detailSuccessCount = AtomicInteger(0)
        val detailFailCount = AtomicInteger(0)
        val fundSuccessCount = AtomicInteger(0)
        val fundFailCount = AtomicInteger(0)
        val pendingCount = AtomicInteger(0)

        val units = DaoProvider
            .getUnitDao2()
            .getUnitByUnitCodeAndLength(AppUtils.getUnitCode() + "%", 35)
        // With no units no task starts, so neither the dialog success nor onFinish is ever
        // invoked.
        if (units.isEmpty()) return
        units.forEach { record ->
            val data = HashMap<String, String>()
            data["whereSQL"] = aesEncrypt("unitCode='${record.unitCode}'")
            if (action == "reDown") {
                data["param"] = "Get_Disable_Data"
            } else if (action == "takeNew") {
                val baseRefer = HashMap<String, String?>()
                val detailRefer = HashMap<String, String?>()
                val disIds = ArrayList<String>()
                baseRefer.clear()
                detailRefer.clear()
                disIds.clear()
                DaoProvider.getDisBaseDao2().getDisBaseListLikeUnitCode(record.unitCode)
                    .forEach {
                        // Maps ident number to update time; if two records share an ident number,
                        // the later one wins.
                        baseRefer[it.identNum] = it.updateTime.toString()
                        disIds.add(it.id)
                    }
                DaoProvider
                    .getDisDetailDao2()
                    .getDisDetailInDisIds(disIds)
                    .forEach { detail ->
                        detailRefer[detail.disId] = detail.updateTime ?: ""
                    }
                data["baseRefer"] = JsonUtil.toJson2(baseRefer)
                data["detailRefer"] = JsonUtil.toJson2(detailRefer)
                data["param"] = "TakeNew_Disable_Data_New"
            }
            val task = SyncProgressTask(
                pendingCount, units, action,
                dialog, onFinish,
                baseSuccessCount, baseFailCount,
                surveySuccessCount, surveyFailCount,
                detailSuccessCount, detailFailCount,
                fundSuccessCount, fundFailCount
            )
            // The thread pool runs the units' tasks in parallel instead of one after another,
            // which is why the shared counters are atomic.
            task.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                data
            )
        }

    }

}
