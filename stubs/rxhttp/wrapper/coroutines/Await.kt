// Stand-in for RxHttp's coroutine result (Await; rxhttp is on JitPack only).
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
