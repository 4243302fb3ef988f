// Stand-in for RxHttp's coroutine call (AwaitImpl; rxhttp is on JitPack only): runs the request on the IO threads.
package rxhttp.wrapper.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.SimpleParser

class AwaitImpl<T>(private val request: Param, private val parser: SimpleParser<T>) : Await<T> {

    override suspend fun await(): T = withContext(Dispatchers.IO) {
        request.converter?.let { parser.converter = it }
        val call = request.getOkHttpClient().newCall(request.buildRequest())
        call.execute().use { parser.onParse(it) }
    }
}
