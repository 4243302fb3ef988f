/*
 * Records a spinner choice from a DetailedDialog into the map picked by op, keyed by the dialog's
 * current code, and mirrors the stored value in the spinner's tag.
 */
package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner

class SpinnerSelectListener(val instance: DetailedDialog, val op: Int) : MaterialSpinner.OnItemSelectedListener<Any> {
    override fun onItemSelected(spinner: MaterialSpinner, position: Int, id: Long, item: Any) {
        when(op) {
            0 -> {
                // The placeholder item "未选择" stores an empty string and clears the tag.
                if("未选择" != item) {
                    // Drop the trailing unit character of the selected text
                    val serTime = item.toString().run {
                        // For example, a four-character item keeps its first three characters, and
                        // that shortened text also becomes the tag.
                        this.substring(0, this.length - 1)
                    }
                    instance.serTimeMap[instance.code] = serTime;
                    spinner.tag = serTime
                } else {
                    instance.serTimeMap[instance.code] = ""
                    spinner.tag = ""
                }
            }
            else -> {
                if("未选择" != item) {
                    // Position indexes a freshly built source list, so the spinner's item order
                    // must match that list, and the tag keeps the display text rather than the
                    // stored value.
                    instance.serFundSourceMap[instance.code] =  DetailedDialogDictListSource()[position].dataValue
                    spinner.tag = item.toString()
                } else {
                    instance.serFundSourceMap[instance.code] = ""
                    spinner.tag = ""
                }
            }
        }
    }
}
