package com.welrevex.mvi.ui.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A message under an anchor view (a refused addition, a field's value condition); a touch outside closes it. */
class ConditionPopup(context: Context) : PopupWindow(context) {

    val valueView: TextView = TextView(context).apply { setPadding(30, 20, 30, 20) }

    init {
        contentView = valueView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
    }
}
