/*
 * Builds spinner labels from the dialog's dictList names, then inserts "未选择" at index 0, so
 * dictList entry i shows at label position i+1.
 */
package com.welrevex.mvi.ui.dialog

internal class PpcDetailedFundSourcesProvider(private val dialog: PpcDetailedDialog) : () -> MutableList<String> {
    override operator fun invoke(): MutableList<String> {
        return mutableListOf<String>().apply {
            dialog.dictList.forEach {
                // A null dataName throws NullPointerException here.
                add(it.dataName!!)
            }
            add(0, "未选择")
        }
    }
}
