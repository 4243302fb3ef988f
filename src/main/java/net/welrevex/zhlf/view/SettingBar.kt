package net.welrevex.zhlf.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A settings row: a label on the left and the current value on the right. */
class SettingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val leftView = TextView(context)
    val rightView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        contentDescription?.let { leftView.text = it }
    }

    fun setLeftText(text: CharSequence?): SettingBar { leftView.text = text; return this }
    fun setRightText(text: CharSequence?): SettingBar { rightView.text = text; return this }
    fun getLeftText(): CharSequence = leftView.text
    fun getRightText(): CharSequence = rightView.text
}
