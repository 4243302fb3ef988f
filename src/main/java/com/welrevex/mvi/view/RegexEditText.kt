/*
 * Rejects each edit whose resulting text would not match inputRegex.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 正则输入框: takes only input that matches its inputRegex.
 */
open class RegexEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Null turns the filter off; the value is read again at every edit.
     */
    var inputRegex: String? = null

    init {
        // Appends to the existing filters instead of replacing them.
        filters = filters + arrayOf(android.text.InputFilter { source, start, end, dest, dstart, dend ->
            val regex = inputRegex ?: return@InputFilter null
            // Tests the whole text as it would be after the edit, not only the inserted part.
            val result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend)
            // Null keeps the edit and "" drops it; empty text always passes.
            if (result.isEmpty() || Regex(regex).matches(result)) null else ""
        })
    }
}
