package com.welrevex.mvi.ui.activity

import com.welrevex.mvi.ext.toastMessage
import h4.d_2

/**
 * Ignores the throwable itself; every download failure shows the same toast.
 */
object DownloadErrorConsumer : d_2<Throwable> {
    override fun accept(t: Throwable) {
        toastMessage("下载失败")
    }
}
