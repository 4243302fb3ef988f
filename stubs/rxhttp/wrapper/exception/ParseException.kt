// Stand-in for RxHttp's parse exception (rxhttp is on JitPack only).
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class ParseException(val errorCode: String, message: String?, val response: Response?) : IOException(message)
