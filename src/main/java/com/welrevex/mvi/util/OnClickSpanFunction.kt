/*
 * Attaches a ClickSpan that calls listener to the owner's spannable over p1 to p2, with exclusive
 * edges.
 */
package com.welrevex.mvi.util

import android.text.Spannable

internal class OnClickSpanFunction(
    val owner: SpannableBuilder,
    val listener: Function1<Any?, Unit>
) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        owner.spannable.setSpan(ClickSpan(listener), p1, p2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

}
