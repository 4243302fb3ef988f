/*
 * Shows an update screen for the Version passed as the "version" extra, downloads the APK for that
 * version and lets the user install it. initViews reads the extra, builds the file name, creates
 * the download folder and starts a task in GlobalScope. A status flow collected in lifecycleScope
 * keeps the button label in step with that task. The same button either installs a finished file
 * and then logs out, or switches the task between stop() and j().
 */
package net.welrevex.zhlf.ui.activity

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import config.AppSettings
import install.FileOpener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseActivity
import net.welrevex.zhlf.model.bean.Version
import repository.LoginStateHolder
import util.StoragePaths
import util.UserSession
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download
import java.io.File

class AppUpdateActivity:BaseActivity (){
    /**
     * Both lateinit fields are set only when the "version" extra is present; without it no
     * download starts and the update button gets no handler.
     */
    private lateinit var downloadTask: DownloadTask
    private lateinit var version: Version

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
            UserSession.clear()
        }
        intent.getParcelableExtra<Version>("version")?.let {
            version = it
            val apkName = String.format(AppSettings.apkFormat, version.code)
            findViewById<TextView>(R.id.tv_version).text = "V: ${version.code}"
            findViewById<TextView>(R.id.tv_content).text = version.description

            if (!File(StoragePaths.root, AppSettings.downloadDirName).exists()) {
                File(StoragePaths.root, AppSettings.downloadDirName).mkdirs()
            }

            // The task lives in GlobalScope, so it is not cancelled with this activity; only the
            // label collection below ends with lifecycleScope.
            downloadTask = GlobalScope.download(apkName)
            downloadTask.k().onEach { downloadStatus ->
                findViewById<TextView>(R.id.tv_update).text = when (downloadStatus) {
                    is t5.c_2.c_3 -> "下载"
                    is t5.c_2.f_2 -> "等待中"
                    is t5.c_2.d_2 -> "继续"
                    is t5.c_2.a_2 -> "下载中 ${downloadStatus.a.b()}"
                    is t5.c_2.b_2 -> "重试"
                    is t5.c_2.e_2 -> "安装"
                }
            }.launchIn(lifecycleScope)

            findViewById<TextView>(R.id.tv_update).setOnClickListener {
                if (downloadTask.c().g is t5.c_2.e_2) {
                    val file = downloadTask.a()
                    if (null != file) {
                        try {
                            // The extension is the second dot-separated part, so "app.apk" gives
                            // ".apk"; a name without a dot throws, and the catch below absorbs it.
                            val name = file.name.split(".")[1]
                            FileOpener.openFile(file, this, "." + name)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Logout runs whenever this branch is taken, even when the file is null or
                    // opening it failed.
                    LoginStateHolder.logout()
                } else {
                    if (downloadTask.d()) downloadTask.stop() else downloadTask.j()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_update

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
