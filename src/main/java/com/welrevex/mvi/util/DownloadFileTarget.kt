/*
 * Gives rxhttp the Uri a download is written to: Downloads, then the app's root folder, then a
 * subdirectory. On API 29 and up, resolveUri gets a MediaStore Downloads content Uri from
 * MediaStoreHelper; below that it builds a file Uri under external storage.
 */
package com.welrevex.mvi.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.welrevex.mvi.base.BaseCommonVmActivity
import app.config.AppConfig
import media.MediaStoreHelper
import rxhttp.wrapper.callback.UriFactory
import java.io.File

class DownloadFileTarget(
    context: Context,
    val filename: String,
    directory: String
) : UriFactory(context) {
    /**
     * Relative path ending in a slash; folderRoot and directory are joined with no slash between
     * them, so folderRoot must supply one.
     */
    val directory = Environment.DIRECTORY_DOWNLOADS + "/" + AppConfig.instance.folderRoot + directory + "/"

    /**
     * Uses the activity as the context and "file" as the subdirectory.
     */
    constructor(filename: String, activity: BaseCommonVmActivity<*>) : this(activity, filename, "file")

    @RequiresApi(29)
    fun getDownloadsContentUri(): Uri {
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }

    override fun resolveUri(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreHelper.createUri(getContext(), getDownloadsContentUri(), filename, directory)
        } else {
            // This solution for Android 9 (API 28) and lower.
            Uri.fromFile(
                File(
                    "${Environment.getExternalStorageDirectory()}/" +
                            "${directory}$filename"
                )
            );
        }
    }
}
