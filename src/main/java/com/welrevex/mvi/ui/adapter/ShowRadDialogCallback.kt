/*
 * Callback for a dictionary choice: it shows the entry's dataName in tvValue and reports its
 * dataValue under item.code.
 */
package com.welrevex.mvi.ui.adapter

import android.widget.TextView
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.entity.AidAudit

class ShowRadDialogCallback(
    private val tvValue: TextView,
    private val adapter: AidAuditAdapter,
    private val item: AidAudit
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Any argument that is not a Dict throws ClassCastException here.
        val d = it as Dict
        tvValue.text = d.dataName
        adapter.valueChangeListener?.invoke(item.code, d.dataValue)
    }
}
