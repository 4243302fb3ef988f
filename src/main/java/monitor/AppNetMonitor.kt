/*
 * Keeps at most one default-network callback registered: register swaps out any earlier one and
 * stores the manager and callback that unRegister later removes.
 */
package monitor

import android.content.Context
import android.net.ConnectivityManager

/** Watches the network for a screen; unRegister stops watching. */
object AppNetMonitor {
    private var manager: ConnectivityManager? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    @JvmStatic
    fun register(context: Context, cb: ConnectivityManager.NetworkCallback) {
        unRegister()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(cb)
        manager = cm
        callback = cb
    }

    @JvmStatic
    fun unRegister() {
        val cb = callback ?: return
        // The system throws IllegalArgumentException for a callback it does not know; it is
        // ignored so that both fields are still cleared.
        try {
            manager?.unregisterNetworkCallback(cb)
        } catch (e: IllegalArgumentException) {
        }
        manager = null
        callback = null
    }
}
