/*
 * Downloads a file into a folder under FileDirs.root unless it is already there, shows a loading
 * dialog during the transfer, then opens the file by its suffix. downloadFile drives this and
 * hands off to openFileDialog, both for a file already on disk and after a successful download.
 */
package net.welrevex.zhlf.ext

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import utils.ActivityNavigator
import base.ContextTask
import base.FileDirs
import dialog.DialogFactory
import fileutil.openFile
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.bean.DownFile
import zlc.season.downloadx.State
import zlc.season.downloadx.download

fun DownFile.downloadFile(context: Context, url: String, downFileDir: String, lifecycleScope: LifecycleCoroutineScope,finishActivity: Boolean?) {
    val dir = File(FileDirs.root, downFileDir)
    if (!dir.exists()) {
        dir.mkdirs()
    }

    // The name is appended to downFileDir with no separator, so this path matches the download
    // folder only when downFileDir ends with one. For example, "docs/" and "a.pdf" give
    // docs/a.pdf.
    val target = File(FileDirs.root, "$downFileDir${this.name}")
    if (target.exists()) {
        this@downloadFile.openFileDialog(context, target, finishActivity)
        return
    }

    object : ContextTask(context) {
        override fun run() {
            val dialogLayer = DialogFactory.create()
            dialogLayer.backgroundDimDefault()
            dialogLayer.contentView(R.layout.dialog_loading)
            dialogLayer.show()

            val task = GlobalScope.download(url, this@downloadFile.name!!, dir.path)

            // States are collected in lifecycleScope before the task starts. Failure only closes
            // the dialog, and every other state leaves it showing.
            task.state().onEach { state ->
                when(state){
                    is State.Failed -> {
                        dialogLayer.dismiss(true)
                    }
                    is State.Succeed -> {
                        dialogLayer.dismiss(true)
                        this@downloadFile.openFileDialog(context, target, finishActivity)
                    }
                    else -> {

                    }
                }
            }.launchIn(lifecycleScope)
            task.start()
        }
    }.start()
}

fun DownFile.openFileDialog(context: Context,file: File,finishActivity: Boolean?) {
    file.openFile(context, this.suffix!!)
    // Null or false keeps the current activity open.
    if (finishActivity==true){
        ActivityNavigator.current().finish()

    }
}
