/*
 * Stripes SmartTable cell backgrounds: rows 1, 3, 5… get the veeeeee color, resolved through the
 * held activity, and even rows get 0.
 */
package com.welrevex.mvi.ui.activity.statistics

import androidx.core.content.ContextCompat
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.welrevex.mvi.R

class ActivityCellColorProvider (activity: PieChartActivity) : BaseCellBackgroundFormat<CellInfo<*>>() {
    @JvmField
    val activity: PieChartActivity

    init {
        this.activity = activity
    }

    override fun getBackGroundColor(o: CellInfo<*>?): Int {
        var color = 0
        // If the library passes a null cell, o!! throws NullPointerException.
        if (o!!.row % 2 == 1) {
            color = ContextCompat.getColor(activity, R.color.veeeeee)
        }
        return color
    }
}
