package base

import utils.ActivityNavigator
import java.io.File

/** Where the app keeps downloaded files: its external files folder, or its internal one. */
object FileDirs {
    val root: File
        get() = ActivityNavigator.appContext().let { it.getExternalFilesDir(null) ?: it.filesDir }
}
