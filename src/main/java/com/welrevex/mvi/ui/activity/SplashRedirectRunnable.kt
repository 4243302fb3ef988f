package com.welrevex.mvi.ui.activity

import android.content.Intent
import com.welrevex.mvi.util.AppUtils

/**
 * Leaves the splash once its permissions are granted: a logged-in user goes on to the main screen,
 * anyone else to login.
 */
class SplashRedirectRunnable(private val activity: SplashADActivity) : Runnable {
    override fun run() {
        val next = if (AppUtils.getUser() != null) MainActivity::class.java else LoginActivity::class.java
        activity.startActivity(Intent(activity, next))
        activity.finish()
    }
}
