// Stand-in for DownloadX (zlc.season.downloadx, not on Maven Central): a download task of a URL in this scope.
package zlc.season.downloadx

import kotlinx.coroutines.CoroutineScope
import zlc.season.downloadx.core.DownloadTask

fun CoroutineScope.download(url: String, saveName: String, savePath: String): DownloadTask =
    DownloadTask(this, url, saveName, savePath)
