/*
 * Turns the progress values published by DataSyncTask into dialog updates shared by every unit of
 * one DisableDataSync run. An all-null update marks one unit's task as finished. When the shared
 * pendingCount reaches units.size, the dialog shows success, with the text 取新成功 for takeNew, and
 * onFinish runs. Any other update counts each non-null slot as a failure if it is -1 and as a
 * success otherwise. The dialog message is then rewritten with all four running totals as
 * <br>-separated text.
 */
package com.welrevex.mvi.util

import com.welrevex.mvi.dao.bean.Unit
import com.welrevex.mvi.ui.dialog.SubmitDialog
import java.util.concurrent.atomic.AtomicInteger

class SyncProgressTask(
    val pendingCount: AtomicInteger,
    val units: List<Unit>,
    val action: String,
    val dialog: SubmitDialog?,
    val onFinish: (() -> kotlin.Unit)?,
    val baseSuccessCount: AtomicInteger,
    val baseFailCount: AtomicInteger,
    val surveySuccessCount: AtomicInteger,
    val surveyFailCount: AtomicInteger,
    val detailSuccessCount: AtomicInteger,
    val detailFailCount: AtomicInteger,
    val fundSuccessCount: AtomicInteger,
    val fundFailCount: AtomicInteger
) : DataSyncTask() {

    override fun onProgressUpdate(vararg values: Long?) {
        super.onProgressUpdate(*values)

        val baseResult = values[0]
        val surveyResult = values[1]
        val detailResult = values[2]
        val fundResult = values[3]

        // Example: with 3 units, the third all-null update from any task makes the count 3, which
        // equals units.size and finishes the run.
        if (null == baseResult && null == surveyResult && null == detailResult && null == fundResult) {
            val count = pendingCount.incrementAndGet()
            // Completion depends only on how many tasks have finished, not on whether their
            // inserts succeeded.
            if (count == units.size) {
                if (action == "takeNew") {
                    dialog?.showSuccess("取新成功")
                } else {
                    dialog?.showSuccess()
                }
                onFinish?.invoke()
            }
        } else {
            baseResult?.let {
                // -1 is the value DataSyncTask publishes when an insert throws; any other returned
                // id counts as a success.
                if (-1L == baseResult) baseFailCount.getAndIncrement()
                else baseSuccessCount.getAndIncrement()
            }
            surveyResult?.let {
                if (-1L == surveyResult) surveyFailCount.getAndIncrement()
                else surveySuccessCount.getAndIncrement()
            }
            detailResult?.let {
                if (-1L == detailResult) detailFailCount.getAndIncrement()
                else detailSuccessCount.getAndIncrement()
            }
            fundResult?.let {
                if (-1L == fundResult) fundFailCount.getAndIncrement()
                else fundSuccessCount.getAndIncrement()
            }
            val msg = "基础信息:<br>" +
                    "成功${baseSuccessCount.get()}条，失败${baseFailCount.get()}条<br>" +
                    "调查信息:<br>" +
                    "成功${surveySuccessCount.get()}条，失败${surveyFailCount.get()}条<br>" +
                    "服务详细:<br>" +
                    "成功${detailSuccessCount.get()}条，失败${detailFailCount.get()}条<br>" +
                    "月资金项:<br>" +
                    "成功${fundSuccessCount.get()}条，失败${fundFailCount.get()}条"
            dialog?.setMessage(msg)
        }
    }
}
