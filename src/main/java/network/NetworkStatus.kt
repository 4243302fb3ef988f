package network

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network (images are only fetched then). */
object NetworkStatus {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
