// Stand-in for RxHttp's Progress (rxhttp is on JitPack only): percent, bytes done, bytes in all.
package rxhttp.wrapper.entity

class Progress(private val percent: Int, private val current: Long, private val total: Long) {
    val progress: Int get() = percent
    val currentSize: Long get() = current
    val totalSize: Long get() = total
}
