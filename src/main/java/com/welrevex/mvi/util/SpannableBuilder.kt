/*
 * Styles a fixed string by finding the literal 《隐私服务政策》 and applying bold, italic or click spans
 * to it. Each styling method goes through applyToMatch and adds its span to the same spannable, so
 * calls can be combined before spannable is displayed.
 */
package com.welrevex.mvi.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

/**
 * 富文本构建
 */
class SpannableBuilder(val text:String) {
    val spannable = SpannableStringBuilder(text)

    private fun applyToMatch(callback:(Int, Int)->Unit) {
        val searchStr = "《隐私服务政策》"
        // Only the first occurrence is used; if the phrase is absent, no span is added.
        val startIndex = text.indexOf(searchStr)
        if (startIndex != -1) {
            // The end is exclusive, so the 8-character phrase starting at index 3 gives end 11 and
            // covers indices 3 to 10.
            val endIndex = startIndex + searchStr.length
            callback.invoke(startIndex,endIndex)
        }
    }

    /**
     * 加粗显示关键字
     */
    fun bold() {
        applyToMatch{
            startIndex: Int, endIndex: Int ->
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 斜体显示关键字
     */
    fun italic() {
        applyToMatch { startIndex, endIndex ->
            spannable.setSpan(
                StyleSpan(Typeface.ITALIC),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The phrase responds to taps only if the TextView showing it has a movement method such as
     * LinkMovementMethod.
     */
    fun onClick(listener:(View) -> Unit) {
        applyToMatch {
            startIndex, endIndex ->
            spannable.setSpan(
                ClickSpan(listener),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
