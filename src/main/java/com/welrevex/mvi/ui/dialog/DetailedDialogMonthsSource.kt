/*
 * Builds month labels "1月" through "N月", where N comes from AppUtils.getMonthCount(), and places
 * 未选择 first.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.util.AppUtils

object DetailedDialogMonthsSource : () -> List<String> {
    override fun invoke(): List<String> {
        val mons = AppUtils.getMonthCount()
        val montList = mutableListOf<String>()
        // With a count of 3 the list becomes 未选择, 1月, 2月, 3月; a count of zero or less leaves only
        // 未选择.
        for (i in 0 until mons) {
            montList.add("${i + 1}月")
        }
        montList.add(0, "未选择")
        return montList
    }
}
