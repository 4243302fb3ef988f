/*
 * A Runnable that does deferred work on one of two custom TextView subclasses, chosen by kind.
 * Kind 0 applies ExpandableTextView's collapsed text, and any other kind puts a SubmitButton back
 * into its initial, idle state.
 */
package com.welrevex.mvi.view

import android.widget.TextView

class TextViewRunnable(val target: TextView, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ExpandableTextView.applyCollapsedText(target as ExpandableTextView)
            else -> {
                val view = target as SubmitButton

                // Cancel all animators
                view.expandAnimator?.cancel()
                view.loopAnimator?.cancel()
                view.resetAnimator?.cancel()

                // Reset all values
                view.state = 0
                // Fields are reset only after every animator is cancelled, so no further frame can
                // write value back. updateState then reads the fresh fields before the redraw.
                view.value = view.initialValue
                view.targetValue = view.finalValue

                // Reset flags and progress
                view.highlighted = false
                view.completed = false
                view.progress = 0f

                view.updateState()

                view.invalidate()
            }
        }
    }
}
