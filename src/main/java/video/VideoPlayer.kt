/*
 * Opens url with an ACTION_VIEW intent typed video/mp4, so an installed app plays it. When no app
 * can handle it, ActivityNotFoundException is caught and a toast says so.
 */
package video

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import utils.ToastUtil

/** Plays a video at url in the device's video player. */
class VideoPlayer(private val url: String, private val context: Context, private val owner: Any?) {
    fun play() {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/mp4"))
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("没有可以播放视频的应用")
        }
    }
}
