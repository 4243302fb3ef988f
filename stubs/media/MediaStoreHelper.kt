// Stand-in for RxHttp's MediaStore helper (UriUtil; rxhttp is on JitPack only) under the name the code uses.
package media

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

object MediaStoreHelper {
    /** The entry of that name in that folder of the shared storage (a file uri; the file is made when written). */
    @JvmStatic
    fun createUri(context: Context, contentUri: Uri, filename: String, directory: String): Uri =
        Uri.fromFile(File(Environment.getExternalStorageDirectory(), directory + filename))
}
