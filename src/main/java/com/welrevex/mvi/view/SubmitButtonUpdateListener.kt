/*
 * Per-frame updater for SubmitButton animators, chosen by kind. Kinds 0 and 1 copy an Int into
 * value and restyle the stroke paint once it reaches targetValue. Any other kind copies a Float
 * into progressFraction. Every kind then invalidates.
 */
package com.welrevex.mvi.view

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint

class SubmitButtonUpdateListener(val target: SubmitButton, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                target.value = animation.animatedValue as Int
                if (target.value == target.targetValue) {
                    target.strokePaint.color = Color.parseColor("#DDDDDD")
                    target.strokePaint.style = Paint.Style.STROKE
                }
                target.invalidate()
            }
            1 -> {
                target.value = animation.animatedValue as Int

                // Example: initialValue 100, finalValue 20, targetValue 20 and value 60 give
                // 255*40/80 = 127, so the fill fades out as value nears the target.
                val alpha = 255 * (target.value - target.targetValue) / (target.initialValue - target.finalValue)
                target.fillPaint.alpha = alpha

                if (target.value == target.targetValue) {
                    target.strokePaint.run {
                        color = if (target.highlighted) target.colorActive else target.colorIdle
                        style = Paint.Style.FILL_AND_STROKE
                    }
                }
                target.invalidate()
            }
            else -> {
                target.progressFraction = animation.animatedValue as Float
                target.invalidate()
            }
        }
    }
}
