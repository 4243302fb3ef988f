package fileutil

import android.content.Context
import android.content.Intent
import net.welrevex.zhlf.ui.activity.AgentWebActivity

/** Shows a file of the server (url) in the app's web page screen. */
class FileLoader(private val url: String, private val context: Context, private val owner: Any?) {
    fun load() {
        context.startActivity(Intent(context, AgentWebActivity::class.java).putExtra("param_web_url", url))
    }
}
