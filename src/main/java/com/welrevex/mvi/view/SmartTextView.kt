/*
 * Keeps a TextView shown only while it has something to display. updateVisibility sets GONE when
 * the text is empty and no compound drawable is set, and VISIBLE otherwise. The constructor runs
 * it, and so do the overrides of setText and both compound-drawable setters, each after the
 * superclass call. As a result, any visibility set from outside, INVISIBLE included, is replaced
 * on the next such change.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SmartTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        updateVisibility()
    }

    /**
     * Drawables in either the absolute or the relative slots count; for example, empty text with
     * only a start drawable stays VISIBLE. Visibility is written only when it differs from the
     * current value.
     */
    fun updateVisibility() {
        if (TextUtils.isEmpty(text)) {
            var hasCompoundDrawable = false
            for (drawable in compoundDrawables) {
                if (null != drawable) {
                    hasCompoundDrawable = true
                    break
                }
            }
            if (!hasCompoundDrawable) {
                for (drawable in compoundDrawablesRelative) {
                    if (null != drawable) {
                        hasCompoundDrawable = true
                        break
                    }
                }
            }
            if (!hasCompoundDrawable) {
                if (GONE != visibility)
                    visibility = GONE
                return
            }
        }
        if (VISIBLE != visibility)
            visibility = VISIBLE
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawables(left, top, right, bottom)
        updateVisibility()
    }

    override fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawablesRelative(start, top, end, bottom)
        updateVisibility()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        updateVisibility()
    }
}
