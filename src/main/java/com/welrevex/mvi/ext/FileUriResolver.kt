/*
 * Resolves a uri to an existing local File. A uri with no scheme, or with the file scheme, uses
 * its own path. Any other uri asks the content resolver for the MediaStore DATA column of the
 * first row. Any miss gives null.
 */
package com.welrevex.mvi.ext

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * The local file behind a file or content uri; null when there is none.
 */
object FileUriResolver {
    @JvmStatic
    fun uriToFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it) }?.takeIf { it.exists() }
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                val path = c.getString(0)
                if (!path.isNullOrEmpty()) return File(path).takeIf { it.exists() }
            }
        }
        return null
    }

    @JvmStatic
    fun resolveFile(context: Context, uri: Uri?): File? = uriToFile(context, uri)
}
