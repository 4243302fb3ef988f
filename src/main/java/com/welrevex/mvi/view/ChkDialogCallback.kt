/*
 * Copies a Dict chosen in a dialog into the bound ViewData and passes the resulting selValue to
 * the layout's change listener.
 */
package com.welrevex.mvi.view

import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.entity.ViewData

internal class ChkDialogCallback(
    private val data: ViewData,
    private val layout: ViewDataLayout
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // Throws ClassCastException if the dialog passes anything but a Dict.
        val d = item as Dict
        if (d.dataValue.isEmpty()) {
            data.selName = ""
            data.selValue = ""
        } else {
            data.selName = d.dataName
            data.selValue = d.dataValue
        }
        layout.onChangeListener?.invoke(data.selValue)
    }
}
