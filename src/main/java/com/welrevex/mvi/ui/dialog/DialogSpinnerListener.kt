package com.welrevex.mvi.ui.dialog

import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * 机构服务对话框下拉框监听器: kind 0 the fund source (its dictionary value), else the service month
 * ("7月" is kept as "7"); position 0 "未选择" clears the entry.
 */
class DialogSpinnerListener(private val dialog: OrgDetailedDialog, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        if (kind == 0) {
            dialog.serFundSourceMap[dialog.item.code] =
                if (position == 0) "" else dialog.fundSourceList[position - 1].dataValue ?: ""
        } else {
            dialog.serTimeMap[dialog.code] = if (position == 0) "" else item.toString().removeSuffix("月")
        }
    }
}
