/*
 * Reads the size from system-wide resources rather than an activity's, so no context is needed.
 * The one instance is created lazily on first use.
 */
package screen

import android.content.res.Resources

/** The device screen's size in pixels. */
class ScreenInfo private constructor() {
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    companion object {
        @JvmStatic
        val instance: ScreenInfo by lazy { ScreenInfo() }
    }
}
