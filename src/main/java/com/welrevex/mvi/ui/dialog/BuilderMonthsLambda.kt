/*
 * Singleton function building month labels from the app's month count, prefixed by a placeholder
 * entry.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.util.AppUtils
import kotlin.jvm.internal.Lambda

internal object BuilderMonthsLambda : Lambda<MutableList<String>>(0),
    kotlin.jvm.functions.Function0<MutableList<String>> {
    override fun invoke(): MutableList<String> {
        // Month labels "1月".."n月", headed by the "not selected" entry
        val monthCount = AppUtils.getMonthCount()
        val months = mutableListOf<String>()
        for (i in 0 until monthCount) {
            months.add((i + 1).toString() + "月")
        }
        // The placeholder at index 0 makes index k hold month k; a count of 3 gives 未选择, 1月, 2月,
        // 3月.
        months.add(0, "未选择")
        return months
    }
}
