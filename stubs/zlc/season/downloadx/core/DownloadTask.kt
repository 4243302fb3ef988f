// Stand-in for DownloadX (zlc.season.downloadx, not on Maven Central): one file fetched with OkHttp into savePath/saveName.
package zlc.season.downloadx.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import zlc.season.downloadx.State
import java.io.File

/**
 * Fetches the URL with a new OkHttp client on the IO dispatcher into savePath/saveName; state runs
 * Waiting, Downloading, then Succeed or Failed, with exceptions only printed.
 */
class DownloadTask(
    private val scope: CoroutineScope,
    val url: String,
    val saveName: String,
    val savePath: String
) {
    private val stateFlow = MutableStateFlow<State>(State.None)

    fun state(): StateFlow<State> = stateFlow

    fun file(): File = File(savePath, saveName)

    fun start() {
        stateFlow.value = State.Waiting
        scope.launch(Dispatchers.IO) {
            stateFlow.value = State.Downloading
            stateFlow.value = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
                    File(savePath).mkdirs()
                    file().outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
                State.Succeed
            } catch (e: Exception) {
                e.printStackTrace()
                State.Failed
            }
        }
    }
}
