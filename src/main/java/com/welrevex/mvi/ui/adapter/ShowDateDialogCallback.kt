/*
 * A (Date) -> Unit callback that shows the picked date in a row's tvValue and reports it as a
 * millisecond timestamp through the adapter's valueChangeListener.
 */
package com.welrevex.mvi.ui.adapter

import android.widget.TextView
import com.welrevex.mvi.entity.AidAudit
import com.welrevex.mvi.ext.formatDate
import java.text.SimpleDateFormat
import java.util.Date

class ShowDateDialogCallback(
    private val tvValue: TextView,
    private val adapter: AidAuditAdapter,
    private val item: AidAudit
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        tvValue.text = date.formatDate()
        // The reported string uses this fixed pattern with the default locale and time zone, while
        // the shown text uses formatDate. item.selValue is not changed here.
        adapter.valueChangeListener?.invoke(
            item.code, SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date))
    }
}
