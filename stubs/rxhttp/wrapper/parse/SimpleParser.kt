// Stand-in for RxHttp's response parser (SimpleParser; rxhttp is on JitPack only): checks the status and converts the body.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response
import okhttp3.ResponseBody
import rxhttp.wrapper.callback.IConverter
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

class SimpleParser<T>(val type: Type) {

    /** The converter of the body; JSON through Gson unless the request set another. */
    var converter: IConverter = GsonConverter

    @Suppress("UNCHECKED_CAST")
    fun onParse(response: Response): T {
        val body = response.body ?: throw ParseException("", "empty body", response)
        if (!response.isSuccessful) {
            throw HttpStatusCodeException(response, body.string())
        }
        if (type == String::class.java) return body.use { it.string() } as T
        if (type == ResponseBody::class.java) return ResponseBody.create(body.contentType(), body.bytes()) as T
        // needDecodeResult is always false here, so no result decoder ever runs, unlike RxHttp,
        // where it follows the request's decoder setting.
        return converter.convert(body, type, false)
    }

    companion object {
        @JvmStatic
        fun <T> get(type: Type): SimpleParser<T> = SimpleParser(type)
    }

    object GsonConverter : IConverter {
        private val gson = Gson()

        override fun <T> convert(body: ResponseBody, type: Type, needDecodeResult: Boolean): T {
            val text = body.use { it.string() }
            return try {
                gson.fromJson<T>(text, type) ?: throw ParseException("", "null result", null)
            } catch (e: com.google.gson.JsonParseException) {
                throw ParseException("", e.message ?: "bad json", null)
            }
        }
    }
}
