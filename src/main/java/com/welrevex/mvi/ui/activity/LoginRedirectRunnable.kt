/*
 * Leaves the login screen by starting the next activity and then finishing the login activity, so
 * that it is no longer on the back stack.
 */
package com.welrevex.mvi.ui.activity

import android.content.Intent
import com.welrevex.mvi.ext.putPairExtras

class LoginRedirectRunnable(
    private val activity: LoginActivity,
    private val type: Int,
) : Runnable {
    override fun run() {
        val extras = emptyMap<String, Any>()
        // Type 0 goes to the user info screen, and every other type goes to the main screen.
        if (type == 0) {
            val intent = Intent(activity, UserInfoActivity::class.java)
            for ((key, value) in extras) {
                intent.putPairExtras(key to value)
            }
            activity.startActivity(intent)
            activity.finish()
            return
        }

        val intent = Intent(activity, MainActivity::class.java)
        for ((key, value) in extras) {
            intent.putPairExtras(key to value)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
