package com.welrevex.mvi.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * 提交按钮: a button that shows a loading state after the click and then a success or failure
 * result. state 0 idle, 1 starting, 2 loading, 3 result.
 */
class SubmitButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    var state = 0
    var mode = 0
    var completed = false
    var hasResult = false
    var resultSuccess = false
    var highlighted = false

    var value = 0
    var targetValue = 0
    var initialValue = 0
    var finalValue = 0
    var progressFraction = 0f

    val colorIdle = Color.parseColor("#DDDDDD")
    val colorActive = Color.parseColor("#2F7CF6")
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var loopAnimator: ValueAnimator? = null

    override fun performClick(): Boolean {
        if (state != 0) return false
        state = 2
        completed = false
        hasResult = false
        return super.performClick()
    }

    /** Shows the result of the request that the click started. */
    fun startResultAnimation() {
        loopAnimator?.cancel()
        loopAnimator = null
        state = 3
        completed = true
        isEnabled = true
    }

    /** Back to idle, ready for the next click. */
    fun finishLoading() {
        loopAnimator?.cancel()
        loopAnimator = null
        state = 0
        completed = true
        hasResult = false
        isEnabled = true
    }
}
