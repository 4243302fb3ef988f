package handler

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A host of delayed work on the main thread; its own object is the token of what it posts.
 */
interface HandlerProvider {
    fun getHandler(): Handler

    fun postAtTime(runnable: Runnable?, uptimeMillis: Long): Boolean

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean =
        postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis.coerceAtLeast(0))

    fun removeCallbacks() = getHandler().removeCallbacksAndMessages(this)

    companion object {
        @JvmStatic
        val mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
