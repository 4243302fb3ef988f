// Stand-in for RxHttp's Progress (rxhttp is on JitPack only) under the shrunk name the code uses: percent, bytes done, bytes in all.
package progress

class ProgressInfo(private val percent: Int, private val current: Long, private val total: Long) {
    fun progress(): Int = percent
    fun currentSize(): Long = current
    fun totalSize(): Long = total
}
