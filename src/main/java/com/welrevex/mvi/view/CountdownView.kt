/*
 * A text view that counts seconds down by posting itself as a Runnable once a second, then
 * restores its original text and re-enables itself.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), Runnable {

    var originalText: CharSequence? = null
    var totalTime = 60
    var remainingSeconds = 0

    fun reset() {
        remainingSeconds = 0
        text = originalText
        isEnabled = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending tick so a detached view stops rescheduling itself.
        removeCallbacks(this)
    }

    /**
     * Each tick decrements and reposts; from 3 it shows "2 S", "1 S", "0 S", then resets.
     */
    override fun run() {
        if (remainingSeconds == 0) {
            reset()
            return
        } else {
            remainingSeconds -= 1
            text = "$remainingSeconds S"
            postDelayed(this, 1000)
        }
    }
}
