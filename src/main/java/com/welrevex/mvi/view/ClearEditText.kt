/*
 * An edit text that shows a clear icon in its end slot only while it has focus and holds text;
 * tapping the icon empties the field. It registers itself as its own touch, focus and text
 * listener through super. It also overrides the public setters, so listeners set from outside are
 * stored and called after its own handling rather than replacing it.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.welrevex.mvi.R
import kotlin.jvm.JvmOverloads

/**
 * 输入框组件：有删除按钮
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : RegexEditText(context, attrs, defStyleAttr), View.OnTouchListener, View.OnFocusChangeListener,
    TextWatcher {

    //获取焦点监听
    private var focusChangeListener: OnFocusChangeListener? = null

    //触摸监听
    private var touchListener: OnTouchListener? = null

    private val clearDrawable: Drawable =
        DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_delete)!!)

    init {
        // Bounds must be set, because setCompoundDrawablesRelative draws with the drawables'
        // existing bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.intrinsicWidth, clearDrawable.intrinsicHeight)
        setDrawableVisible(false)
        // The calls go through super because the overridden setters below only store outside
        // listeners.
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    private fun setDrawableVisible(visible: Boolean) {
        // This skips resetting the compound drawables when the state does not change.
        if (clearDrawable.isVisible == visible) return

        clearDrawable.setVisible(visible, false)
        // The start, top and bottom drawables are kept; only the end slot is replaced.
        val cdp = compoundDrawablesRelative

        setCompoundDrawablesRelative(
            cdp[0],
            cdp[1],
            if (visible) clearDrawable else null,
            cdp[3]
        )
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        setDrawableVisible(hasFocus && !TextUtils.isEmpty(text))
        focusChangeListener?.onFocusChange(v, hasFocus)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Changes made while the field is unfocused leave the icon hidden.
        if (isFocused) {
            setDrawableVisible(s.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x.toInt()

        // Hit zone example: for width 300, icon 48 and paddingEnd 16, LTR accepts 236 < x < 284
        // and RTL accepts 16 < x < 64.
        val isInnerWidth = when (layoutDirection) {
            View.LAYOUT_DIRECTION_LTR -> x > width - clearDrawable.intrinsicWidth - paddingEnd && x < width - paddingEnd
            View.LAYOUT_DIRECTION_RTL -> x > paddingEnd && x < clearDrawable.intrinsicWidth + paddingEnd
            else -> false
        }

        // Every event inside a visible icon is consumed, so the outside listener never sees it,
        // but the text clears only on ACTION_UP.
        if (clearDrawable.isVisible && isInnerWidth) {
            if (event.action == MotionEvent.ACTION_UP)
                setText("")
            return true
        }
        // If no outside listener is set, this returns false so default touch handling continues.
        return (touchListener?.onTouch(v, event) ?: false)
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        this.touchListener = listener
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        this.focusChangeListener = listener
    }
}
