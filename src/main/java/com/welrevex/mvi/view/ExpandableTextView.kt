/*
 * Shows text clipped to two lines with a blue " 展开" suffix, and on click toggles to the full text
 * with a blue " 收起" suffix. Every outside setText stores the text as fullText and posts
 * applyCollapsedText, which runs after layout to build and cache the clipped version; toggling
 * then swaps between that cache and a freshly built full version.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var isExpanded = false
    private val collapsedMaxLines = 2
    private var fullText: CharSequence = ""
    private var collapsedText: CharSequence = ""
    private val expandText = " 展开"
    private val collapseText = " 收起"

    init {
        // Property initializers run after the superclass constructor, so any fullText stored by
        // setText during that constructor has been reset to empty; this re-reads the current text.
        fullText = text
        maxLines = collapsedMaxLines
        setOnClickListener {
            toggleExpanded()
        }
    }

    private fun applyCollapsedText() {
        if(lineCount > collapsedMaxLines) {
            // End offset of the second line; the suffix length is cut from it so clipped text plus
            // suffix fits, e.g. an end of 40 keeps characters 0 to 36 before trimming.
            val end = layout.getLineEnd(collapsedMaxLines - 1)
            val text = fullText.subSequence(0, end - expandText.length).toString().trim()
            val spannable = SpannableStringBuilder(text).apply {
                append(expandText)
                setSpan(ForegroundColorSpan(Color.BLUE),
                    length - expandText.length,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            collapsedText = spannable
            // super.setText skips the override, so fullText is kept and no new post is queued.
            super.setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            collapsedText = fullText
            super.setText(fullText, TextView.BufferType.NORMAL)
        }
    }

    fun toggleExpanded() {
        if(isExpanded) {
            maxLines = collapsedMaxLines
            isExpanded = false
            // Reuses the cached clipped text without measuring again.
            super.setText(collapsedText, TextView.BufferType.SPANNABLE)
        } else {
            maxLines = Int.MAX_VALUE
            isExpanded = true
            val spannable = SpannableStringBuilder(fullText).apply {
                append(collapseText)
                setSpan(ForegroundColorSpan(Color.BLUE),
                    length - collapseText.length,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            super.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        text?.let {
            fullText = it
            post {
                applyCollapsedText()
            }
        }
    }
}
