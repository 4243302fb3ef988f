/*
 * Handles a failed download by showing a fixed toast message and ignoring the error itself.
 */
package com.welrevex.mvi.ui.activity

import com.welrevex.mvi.ext.toastMessage
import io.reactivex.functions.Consumer

object DownloadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        toastMessage("下载失败")
    }
}
