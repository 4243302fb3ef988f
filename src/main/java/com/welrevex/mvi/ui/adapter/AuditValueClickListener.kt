/*
 * Hides the keyboard of the row's value field, then posts AuditValueDialogTask to run 100 ms later
 * on that view's UI queue.
 */
package com.welrevex.mvi.ui.adapter

import android.view.View
import com.welrevex.mvi.databinding.ViewAuditItemBinding
import com.welrevex.mvi.entity.AidAudit
import com.welrevex.mvi.ext.hideKeyboard

/**
 * 标签弹框
 */
class AuditValueClickListener(
        val binding: ViewAuditItemBinding,
        val audit: AidAudit,
        val adapter: AidAuditAdapter,
        val type: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        val et = binding.tvValue
        et.hideKeyboard()
        // The task opens the picker only after the hide request, on the main thread.
        et.postDelayed(AuditValueDialogTask(
                binding, audit, adapter, type
        ), 100L)
    }

}
