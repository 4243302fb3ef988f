package net.welrevex.zhlf.util

import utils.ActivityNavigator
import java.io.File

/** Files the app writes: the crash report that CrashExceptionDialog saves. */
object FileUtil {
    val crashLogPath: String
        get() = File(ActivityNavigator.appContext().getExternalFilesDir(null), "crash.log").path

    fun writeFile(path: String, content: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeText(content)
    }
}
