// Stand-in for RxHttp's GET params factory (Param.get; rxhttp is on JitPack only) under the name the code imports.
package request

object HttpRequestFactory {
    @JvmStatic
    fun create(url: String): t5.o_2 = t5.q_2.b(url)
}
