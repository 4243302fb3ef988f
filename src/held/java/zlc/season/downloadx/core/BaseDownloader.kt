/*
 * Keeps download totals and answers progress queries through an actor coroutine, which handles one
 * query at a time by copying totalBytes, downloadedBytes and paused into the single shared
 * progress object.
 */
package zlc.season.downloadx.core

import download.Downloader
import download.ProgressQuery
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import model.Progress
import z3.d0_2
import z3.n0_2

abstract class BaseDownloader(
    val scope: d0_2
) : Downloader {

    var totalBytes: Long = 0L

    var downloadedBytes: Long = 0L

    var paused: Boolean = false

    val progress = Progress()

    // Answers progress queries one at a time
    var channel: SendChannel<ProgressQuery> = GlobalScope.actor<ProgressQuery>(n0_2.b) {
        for (msg in this.channel) {
            val callback = msg.deferred
            progress.totalBytes = totalBytes
            progress.downloadedBytes = downloadedBytes
            progress.isPaused = paused
            // Every caller receives this same Progress instance, so the values it holds can change
            // on the next query.
            callback.complete(progress)
        }
    }

    override suspend fun queryProgress(): Progress {
        val deferred = CompletableDeferred<Progress>()
        val msg = ProgressQuery(deferred)
        channel.send(msg)
        // Suspends until the actor has filled in progress and completed this deferred.
        return deferred.await()
    }
}
