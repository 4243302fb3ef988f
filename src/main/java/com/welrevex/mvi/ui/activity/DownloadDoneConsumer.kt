package com.welrevex.mvi.ui.activity

import android.net.Uri
import com.welrevex.mvi.databinding.DialogUpdateBinding
import com.welrevex.mvi.ext.FileUriResolver
import com.welrevex.mvi.ext.openFileWithViewer
import com.welrevex.mvi.util.DownloadFileTarget

/** The update screen's download result: shows it is done and opens the downloaded apk to install. */
class DownloadDoneConsumer(
    private val binding: DialogUpdateBinding,
    private val activity: AppUpdateActivity,
    private val target: DownloadFileTarget
) : io.reactivex.functions.Consumer<Uri> {
    override fun accept(uri: Uri) {
        binding.updateText.text = "下载完成"
        FileUriResolver.uriToFile(activity, target.resolveUri() ?: uri)?.let {
            openFileWithViewer(activity, it, ".apk")
        }
    }
}
