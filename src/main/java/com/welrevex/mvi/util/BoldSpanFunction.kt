/*
 * Applies bold to the owner's spannable from p1 to p2, with exclusive edges that do not extend
 * over text inserted at either end.
 */
package com.welrevex.mvi.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan

internal class BoldSpanFunction(
    val owner: SpannableBuilder
) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        owner.spannable.setSpan(StyleSpan(Typeface.BOLD), p1, p2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

}
