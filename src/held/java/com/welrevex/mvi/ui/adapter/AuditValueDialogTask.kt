package com.welrevex.mvi.ui.adapter

import app.adapterlistener.MultiTaskHandler
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ViewAuditItemBinding
import com.welrevex.mvi.entity.AidAudit
import com.welrevex.mvi.ui.dialog.RadDialog

class AuditValueDialogTask(
        val binding: ViewAuditItemBinding,
        val audit: AidAudit,
        val adapter: AidAuditAdapter,
        val type: String) : Runnable {

    override fun run() {
        val isRad = type == "rad"
        val et = binding.tvValue
        // "rad" shows a two-option picker preselected from audit.selValue. "date" hands off to a
        // date dialog. Any other type does nothing.
        if (isRad) {
            RadDialog(adapter.context, audit.selValue).apply {
                setTitleText(audit.title)
                setItems(arrayListOf(
                        Dict("线上", "1"),
                        Dict("线下", "2")
                ))
                callback = ShowRadDialogCallback(et, adapter, audit)
                show()
            }
        } else if (type == "date") {
            MultiTaskHandler(adapter.context, 10).apply {
                target = ShowDateDialogCallback(et, adapter, audit)
            }
        }
    }

}
