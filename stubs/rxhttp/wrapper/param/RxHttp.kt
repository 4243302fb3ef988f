// Stand-in for the RxHttp class that rxhttp-compiler generates (not in the tree): GET and form POST on the app's server.
package rxhttp.wrapper.param

import java.io.File

class RxHttp private constructor(val param: Param) {

    fun add(key: String, value: Any?): RxHttp = apply { param.add(key, value) }

    fun addAll(map: Map<String, *>): RxHttp = apply { param.addAll(map) }

    fun addFile(key: String, file: File): RxHttp = apply { param.addFile(key, file) }

    fun addHeader(key: String, value: String): RxHttp = apply { param.getHeadersBuilder().add(key, value) }

    companion object {
        /** A GET; a relative url is taken from the app's base url. */
        @JvmStatic
        fun get(url: String, vararg formatArgs: Any?): RxHttp = RxHttp(Param.get(format(url, formatArgs)))

        @JvmStatic
        fun postForm(url: String, vararg formatArgs: Any?): RxHttp = RxHttp(Param.postForm(format(url, formatArgs)))

        private fun format(url: String, args: Array<out Any?>) = if (args.isEmpty()) url else String.format(url, *args)
    }
}
