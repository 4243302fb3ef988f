package base

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** Work that needs the UI thread of a screen: start() runs it there. */
abstract class ContextTask(protected val context: Context) : Runnable {
    fun start() {
        if (context is Activity) context.runOnUiThread(this) else Handler(Looper.getMainLooper()).post(this)
    }
}
