// Stand-in for RxHttp's parser factory (SmartParser.wrap; rxhttp is on JitPack only) under the name the code imports.
package parser

import java.lang.reflect.Type

object JsonParserFactory {
    @JvmStatic
    fun <T> forType(type: Type): u5.c<T> = u5.c(type)
}
