// Stand-in for RxHttp's download target (UriFactory; rxhttp is on JitPack only): where a download is written.
package rxhttp.wrapper.callback

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

abstract class UriFactory(private val context: Context) {

    fun getContext(): Context = context

    /** The uri the download goes to. */
    abstract fun resolveUri(): Uri?

    open fun openOutputStream(append: Boolean): OutputStream {
        val uri = resolveUri() ?: throw IllegalStateException("no uri to write to")
        if (uri.scheme == "file") return FileOutputStream(File(uri.path!!).apply { parentFile?.mkdirs() }, append)
        return context.contentResolver.openOutputStream(uri, if (append) "wa" else "w")
            ?: throw IllegalStateException("cannot write $uri")
    }
}
