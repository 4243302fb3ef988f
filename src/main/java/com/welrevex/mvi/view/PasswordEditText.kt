/*
 * An edit text that masks its input and keeps the regex filter it inherits.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

/**
 * 密码输入框: hides what is typed.
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : RegexEditText(context, attrs, defStyleAttr) {

    init {
        // Runs after the superclass constructor, so it replaces any inputType set in XML.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
