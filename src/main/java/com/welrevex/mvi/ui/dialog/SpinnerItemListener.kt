/*
 * Stores a spinner choice in the dialog's per-code maps and mirrors it in the view's tag; kind 0
 * feeds service time, any other kind feeds fund source, and choosing the placeholder writes an
 * empty string to both.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * @description 下拉框监听器，根据spinner选择，把数据放入不同的map
 */
class SpinnerItemListener(private val dialog: PpcDetailedDialog, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any> {
    override fun onItemSelected(
        view: MaterialSpinner?, position: Int,
        id: Long, item: Any?
    ) {
        when (kind) {
            0 -> if ("未选择" != item) {
                // Drops the last character, the month suffix, so "3月" is stored as "3".
                val value = item.toString()
                    .substring(0, item.toString().length - 1)
                dialog.serTimeMap[dialog.code] = value
                view?.tag = value
            } else {
                dialog.serTimeMap[dialog.code] = ""
                view?.tag = ""
            }
            else -> if ("未选择" != item) {
                // The map gets the dictionary value at the same position, while the tag keeps the
                // shown text.
                dialog.serFundSourceMap[dialog.code] = DetailedDialogDictListSource()[position].dataValue
                view?.tag = item.toString()
            } else {
                dialog.serFundSourceMap[dialog.code] = ""
                view?.tag = ""
            }
        }

    }
}
