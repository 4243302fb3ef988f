/*
 * Adapts a lambda into a ClickableSpan, passing the tapped widget to it.
 */
package com.welrevex.mvi.util

import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(private val listener: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener.invoke(widget)
    }
}
