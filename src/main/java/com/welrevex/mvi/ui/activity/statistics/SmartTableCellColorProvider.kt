/*
 * Gives SmartTable cells the same striping, in one expression, bound to a SmartTableActivity: rows
 * 1, 3, 5… get the veeeeee color and rows 0, 2, 4… get 0. A null cell throws NullPointerException.
 */
package com.welrevex.mvi.ui.activity.statistics

import androidx.core.content.ContextCompat
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.welrevex.mvi.R

class SmartTableCellColorProvider (activity: SmartTableActivity) : BaseCellBackgroundFormat<CellInfo<*>>() {
    @JvmField
    val activity: SmartTableActivity

    init {
        this.activity = activity
    }

    override fun getBackGroundColor(o: CellInfo<*>?): Int {
        return if ((o!!.row % 2 == 1)) ContextCompat.getColor(activity, R.color.veeeeee) else 0
    }
}
