/*
 * Handles push-SDK callbacks. Custom messages are only logged. When a notification is opened, it
 * is logged, the launcher badge is cleared and MainActivity is brought up, with any activities
 * above it cleared. Context-dependent steps run only when the SDK passes a context.
 */
package com.welrevex.mvi.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.welrevex.mvi.ui.activity.MainActivity

class MyJPushReceiver : JPushMessageReceiver() {

    private val logTag = "JPushMessageReceiver"

    override fun onMessage(context: Context?, message: CustomMessage?) {
        super.onMessage(context, message)
        Log.e(logTag, "[onMessage] $message")
    }


    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        var logLine = "[onNotifyMessageOpened] $message"
        Log.e(logTag, logLine)

        // With a null context, the badge reset and navigation are skipped, but both log lines
        // still run.
        if (context != null) {
            JPushInterface.setBadgeNumber(context.applicationContext, 0)

            val intent = Intent(context, MainActivity::class.java)
            // Starting an activity from a context that need not be an Activity requires NEW_TASK.
            // CLEAR_TOP removes activities stacked above an existing MainActivity, so a tap does
            // not pile up copies.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

        logLine = "[onNotifyMessageOpened] $message"
        Log.e(logTag, logLine)
    }
}
