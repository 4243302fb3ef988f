package timer

import handler.HandlerProvider

/**
 * Runs a block on the main thread after a delay, with the host as token.
 */
object DelayUtils {
    @JvmStatic
    fun postDelayed(host: Any, block: () -> Unit, delayMillis: Long) {
        HandlerProvider.mainHandler.postAtTime({ block() }, host,
            android.os.SystemClock.uptimeMillis() + delayMillis)
    }
}
