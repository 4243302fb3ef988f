/*
 * Turns a date chosen in a DatePickerDialog into a Date and hands it to the owner's target
 * function.
 */
package com.welrevex.mvi.ui.dialog

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.adapterlistener.MultiTaskHandler
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日期选择监听器
 */
class DatePickerListener(private val owner: MultiTaskHandler) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, so month 0 with day 5 is parsed as "…-1-5". A null
        // parse result skips the target.
        SimpleDateFormat("yyyy-MM-dd").parse("$year-${month + 1}-$day")?.let { date ->
            owner.target?.apply { (this as (Date) -> Unit).invoke(date) }
        }
    }
}
