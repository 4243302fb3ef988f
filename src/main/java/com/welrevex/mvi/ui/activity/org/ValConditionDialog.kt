package com.welrevex.mvi.ui.activity.org

import android.content.Context
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ui.dialog.ConfirmDialog

/** 条件说明: the value condition of a situation code, for the record of disBase. */
class ValConditionDialog(context: Context, val disBase: DisBase, val item: ViewData) {
    private val dialog = ConfirmDialog(context).apply {
        setTitle(item.name)
        setMessage(item.valCondition)
    }

    fun show() = dialog.show()
}
