// Stand-in for Glide's Encoder and Options (com.github.bumptech.glide) under the shrunk names the code uses: writes data to a file.
package encoder

import java.io.File

class EncodeOptions

interface FileEncoder {
    fun writeStreamToFile(data: Any?, file: File, options: EncodeOptions): Boolean
}
