/*
 * Kotlin extensions for common view chores: hiding the soft keyboard, rotating an image, setting a
 * start-side drawable and playing the shake animation.
 */
package com.welrevex.mvi.ext

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.welrevex.mvi.R

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
}

/**
 * The rotation argument is an absolute angle, not an increment; with animate set it eases there
 * over 200 ms.
 */
fun ImageView.rotateView(rotation: Float, animate: Boolean) {
    if(animate) {
        ViewCompat.animate(this).setDuration(200L)
                .setInterpolator(DecelerateInterpolator()).rotation(rotation).start()
    } else {
        this.rotation = rotation
    }
}

/**
 * Relative means the drawable sits on the left in left-to-right layouts and on the right in
 * right-to-left ones.
 */
fun TextView.setStartDrawable(resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, resId), null, null, null)
}

fun View.shake() = startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))

/**
 * The extension above also compiles to a static hideKeyboard(View), so this wrapper needs its own
 * JVM name to avoid a clash.
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()
