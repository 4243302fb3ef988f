// Stand-in for RxHttp's toAwait extension (rxhttp is on JitPack only).
package rxhttp

import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.coroutines.AwaitImpl
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> RxHttp.toAwait(): Await<T> = AwaitImpl(param, SimpleParser(typeOf<T>().javaType))
