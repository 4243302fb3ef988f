package com.welrevex.mvi.ui.activity.statistics

import androidx.core.content.ContextCompat
import color.CellColorProvider
import com.welrevex.mvi.R
import table.CellInfo

class SmartTableCellColorProvider (activity: SmartTableActivity) : CellColorProvider() {
    @JvmField
    val activity: SmartTableActivity

    init {
        this.activity = activity
    }

    /**
     * Odd rows get R.color.veeeeee and even rows get 0. A null argument throws at the !!.
     */
    override fun getColor(o: Any?): Int {
        val cellInfo = o as CellInfo?
        return if ((cellInfo!!.row % 2 == 1)) ContextCompat.getColor(activity, R.color.veeeeee) else 0
    }
}
