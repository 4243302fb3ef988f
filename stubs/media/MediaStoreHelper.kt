// Stand-in for RxHttp's MediaStore helper (UriUtil; rxhttp is on JitPack only) under the name the code uses.
package media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object MediaStoreHelper {
    /** The entry of that name in that folder, made when it is missing. */
    @JvmStatic
    fun createUri(context: Context, contentUri: Uri, filename: String, directory: String): Uri {
        val resolver = context.contentResolver
        resolver.query(contentUri, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.DISPLAY_NAME}=? AND ${MediaStore.MediaColumns.RELATIVE_PATH}=?",
            arrayOf(filename, directory), null)?.use { c ->
            if (c.moveToFirst()) return Uri.withAppendedPath(contentUri, c.getLong(0).toString())
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
        }
        return resolver.insert(contentUri, values) ?: throw IllegalStateException("cannot create $filename")
    }
}
