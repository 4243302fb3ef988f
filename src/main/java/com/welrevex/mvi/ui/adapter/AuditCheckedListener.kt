/*
 * Keeps the pass and fail boxes of one audit row from both being checked, then tells the adapter.
 * In mode 0, a check clears checkPass; any other mode clears checkFail.
 */
package com.welrevex.mvi.ui.adapter

import android.widget.CompoundButton
import com.welrevex.mvi.databinding.ViewAuditItemBinding
import com.welrevex.mvi.entity.AidAudit

class AuditCheckedListener(
        val binding: ViewAuditItemBinding,
        val adapter: AidAuditAdapter,
        val audit: AidAudit,
        val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (isChecked) {
                    binding.checkPass.isChecked = false
                }
                // onOptionChecked runs on both check and uncheck, so the adapter sees every change
                // to either box.
                with(adapter) { binding.onOptionChecked(audit) }
            }
            else -> {
                if (isChecked) {
                    binding.checkFail.isChecked = false
                }
                with(adapter) { binding.onOptionChecked(audit) }
            }
        }
    }

}
