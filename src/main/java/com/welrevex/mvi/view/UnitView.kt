package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 单位选择: shows the chosen unit; level is the depth of unit it offers, onRetry reloads the list.
 */
class UnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var level: Int = 5

    var onRetry: (() -> Unit)? = null
}
