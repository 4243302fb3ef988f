/*
 * Forwards each animation frame to one of several targets, chosen by the integer fixed at
 * construction. The callback is cast to a type that depends on that integer. Type 0 sets a view's
 * alpha, type 1 drives a drawable, and the remaining types pass the animator to static helpers.
 */
package app.crypto

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.airbnb.lottie.w_2
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.navigation.DrawerLayoutUtils
import v.e_2

class AnimatorUpdateDispatcher(
    val callback: Drawable.Callback,
    val type: Int,
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // type selects which kind of target the callback is
        when (type){
            // The animated value must be a Float and the animation non-null, or this line throws.
            0 -> (callback as View).alpha = animation!!.animatedValue as Float
            1 -> {
                val drawable = callback as w_2
                // When i() is true only a redraw is requested; otherwise b.c() is passed to r, and
                // nothing happens if r is null.
                if (drawable.i()) {
                    drawable.invalidateSelf()
                } else {
                    val layer: e_2? = drawable.r
                    if (layer != null) {
                        layer.s(drawable.b.c())
                    }
                }
            }
            // Type 2, and any other value, needs a callback of the matching layout class, or the
            // cast throws ClassCastException.
            2 -> MaterialMainContainerBackHelper.a(callback as ClippableRoundedCornerLayout, animation)
            else -> DrawerLayoutUtils.a(callback as DrawerLayout, animation)
        }

    }
}
