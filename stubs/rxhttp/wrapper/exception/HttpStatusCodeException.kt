// Stand-in for RxHttp's HTTP status exception (rxhttp is on JitPack only).
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class HttpStatusCodeException(val response: Response?, val result: String?) :
    IOException("${response?.code} ${response?.message}") {
    val statusCode: Int get() = response?.code ?: 0
}
