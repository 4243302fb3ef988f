/*
 * Starts the notice screen with the title and content passed as extras through putPairExtras. Any
 * entry whose value is null is skipped.
 */
package com.welrevex.mvi.ui.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.welrevex.mvi.ext.putPairExtras

object NoticeLauncher {
    fun start(activity: FragmentActivity, title: String, content: String) {
        val extras = mapOf<String, Any?>("title" to title, "content" to content)
        val intent = Intent(activity, NoticeActivity::class.java)
        for ((key, value) in extras) {
            if (value != null) {
                intent.putPairExtras(key to value)
            }
        }
        activity.startActivity(intent)
    }
}
