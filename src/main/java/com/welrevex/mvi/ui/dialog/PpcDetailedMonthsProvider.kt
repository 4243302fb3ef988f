/*
 * Builds labels "1月" to "N月", where N comes from AppUtils.getMonthCount(), and puts "未选择" first.
 * For example, N=3 gives [未选择, 1月, 2月, 3月].
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.util.AppUtils

internal object PpcDetailedMonthsProvider : () -> MutableList<String> {
    override operator fun invoke(): MutableList<String> {
        val monthSize = AppUtils.getMonthCount()
        return mutableListOf<String>().apply {
            // When the count is zero or negative, repeat adds nothing, so only the placeholder
            // remains.
            repeat(monthSize) {
                add("${it + 1}月")
            }
            add(0, "未选择")
        }
    }
}
