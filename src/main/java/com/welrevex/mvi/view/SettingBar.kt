/*
 * A clickable row of two text views built in code. The left view takes all spare width through
 * weight 1 and the right one wraps its text, so the value sits at the right edge. The title, value
 * and hint are read from the SettingBar attributes once, at construction; after that the accessors
 * read or change them.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R

/**
 * 设置栏: a row with a title on the left (bar_leftText) and a value on the right (bar_rightText,
 * bar_rightTextHint when empty).
 */
class SettingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftView = AppCompatTextView(context)
    private val rightView = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp converted to pixels, e.g. 32 at density 2.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        isClickable = true
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The typed array is recycled after its three reads.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar)
        leftView.text = array.getString(R.styleable.SettingBar_bar_leftText)
        rightView.text = array.getString(R.styleable.SettingBar_bar_rightText)
        rightView.hint = array.getString(R.styleable.SettingBar_bar_rightTextHint)
        array.recycle()
    }

    fun getLeftText(): CharSequence = leftView.text

    /**
     * Returns this so calls can be chained.
     */
    fun setRightText(text: CharSequence?): SettingBar {
        rightView.text = text
        return this
    }

    fun getRightText(): CharSequence = rightView.text

    fun getRightView(): AppCompatTextView = rightView
}
