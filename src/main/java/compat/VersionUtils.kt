package compat

import android.os.Build

/** Checks of the Android version the app runs on. */
object VersionUtils {
    @JvmStatic
    fun isAndroidL(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
