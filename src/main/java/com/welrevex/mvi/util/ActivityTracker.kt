/*
 * Installs a crash handler for each newly created activity and keeps ActivityHolder pointing at
 * the activity that is in the foreground. Each creation replaces the process default handler with
 * one bound to that activity, so the most recently created activity's handler is the one in
 * effect. Start and resume set the holder, and pause clears it.
 */
package com.welrevex.mvi.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val previousHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReportHandler(activity, previousHandler)
        )
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityHolder.activity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityHolder.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityHolder.activity = null
    }

    override fun onActivityStopped(activity: Activity) {
        // Stop and destroy clear the holder only when it still refers to this activity, so a late
        // callback from an older activity cannot wipe a newer one.
        if (ActivityHolder.activity == activity) {
            ActivityHolder.activity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (ActivityHolder.activity == activity) {
            ActivityHolder.activity = null
        }
    }
}
