/*
 * Opens WebActivity for a url with an optional title, and always sets the isSyncCookie extra to
 * true.
 */
package com.welrevex.mvi.ui.activity

import android.content.Context
import android.content.Intent

object WebLauncher {
    fun start(context: Context, title: String?, url: String) {
        context.startActivity(
            Intent(context, WebActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                putExtra("isSyncCookie", true)
            }
        )
    }
}
