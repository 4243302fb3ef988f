/*
 * Shows the value picker for one audit row and hands the choice to a callback. Type "rad" opens a
 * RadDialog with two dictionary items, starting from audit.selValue, and ShowRadDialogCallback
 * handles the pick. Type "date" opens a DatePickerDialog that starts on today. Any other type
 * shows nothing.
 */
package com.welrevex.mvi.ui.adapter

import android.app.DatePickerDialog
import com.welrevex.mvi.dao.bean.Dict
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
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
        if (isRad) {
            RadDialog(adapter.context, audit.selValue).apply {
                setTitleText(audit.title)
                setItems(arrayListOf(
                        Dict("线上", "1"),
                        Dict("线下", "2")
                ))
                callBack = ShowRadDialogCallback(et, adapter, audit)
                show()
            }
        } else if (type == "date") {
            // a date up to today
            val now = Calendar.getInstance()
            // DatePicker months and GregorianCalendar months both count from 0, so month passes
            // through unchanged. For example, picking 5 March gives month 2, and
            // GregorianCalendar(y, 2, 5) is local midnight of that day.
            DatePickerDialog(adapter.context, { _, year, month, day ->
                ShowDateDialogCallback(et, adapter, audit)(GregorianCalendar(year, month, day).time)
            }, now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH]).apply {
                // maxDate is the current time in milliseconds, so no day after today can be
                // chosen.
                datePicker.maxDate = Date().time
            }.show()
        }
    }

}
