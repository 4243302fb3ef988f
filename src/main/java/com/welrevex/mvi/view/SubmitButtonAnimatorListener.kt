/*
 * Animator end listener for SubmitButton. Kind 0 only requests a relayout. Other kinds finish
 * loading if the button is already completed; otherwise they move it to state 2 and, unless mode
 * is 1, start an endless two-second loop that drives progressFraction.
 */
package com.welrevex.mvi.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class SubmitButtonAnimatorListener(val button: SubmitButton, val kind: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                button.requestLayout()
            }
            else -> {
                // This also runs when the animator is cancelled, since cancel reports an end as
                // well.
                if (button.completed) {
                    button.finishLoading()
                } else {
                    button.state = 2

                    // Endless loop
                    if (button.mode != 1) {
                        button.loopAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 2000
                            repeatCount = ValueAnimator.INFINITE
                            addUpdateListener(SubmitButtonUpdateListener(button, 2))
                            start()
                        }
                    }
                }
            }
        }
    }

}
