package com.welrevex.mvi.ui.activity.statistics

import androidx.core.content.ContextCompat
import color.CellColorProvider
import com.welrevex.mvi.R
import table.CellInfo

class ActivityCellColorProvider (activity: PieChartActivity) : CellColorProvider() {
    @JvmField
    val activity: PieChartActivity

    init {
        this.activity = activity
    }

    override fun getColor(o: Any?): Int {
        var color = 0
        // Odd row indexes get R.color.veeeeee and even ones get 0, which alternates rows. A null
        // cell throws at the !!.
        val cellInfo = o as CellInfo?
        if (cellInfo!!.row % 2 == 1) {
            color = ContextCompat.getColor(activity, R.color.veeeeee)
        }
        return color
    }
}
