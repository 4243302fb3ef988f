/*
 * Shows a toast when a package-added broadcast names this app's own package. Any other action or
 * package is ignored.
 */
package com.welrevex.mvi.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welrevex.mvi.ext.toastMessage

/**
 * APP 安装完成回调 Receiver
 */
class InstallCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.intent.action.PACKAGE_ADDED") {
            // A data string of "package:com.example.app" splits into "package" and
            // "com.example.app", so index 1 is the package. With no data, or no colon, the value
            // is null and never matches.
            val installedPackageName = intent.dataString?.split(":")?.getOrNull(1)
            if (installedPackageName == context.packageName) {
                toastMessage("安装结束")
            }
        }
    }
}
