/*
 * Acts as the RxJava success handler for a download: it hides the loading dialog, toasts success,
 * resolves the saved file and opens it with a viewer, then runs the optional callback.
 */
package com.welrevex.mvi.ext

import android.net.Uri
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.entity.DownFile
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.util.DownloadFileTarget
import io.reactivex.functions.Consumer

class DownloadResultConsumer(
    val dialog: LoadingDialog,
    val activity: BaseCommonVmActivity<*>,
    val uriProvider: DownloadFileTarget,
    val downFile: DownFile,
    val callback: (() -> Unit)?
) : Consumer<Uri> {
    override fun accept(it: Uri) {
        dialog.hideDialog()
        toastMessage("下载成功")
        val uri = uriProvider.resolveUri()
        val file = FileUriResolver.uriToFile(activity, uri)
        // If the resolved Uri cannot be mapped to a file, the viewer is skipped but the callback
        // still runs.
        if (file != null) {
            openFileWithViewer(activity, file, downFile.suffix!!)
        }
        callback?.invoke()
    }
}
