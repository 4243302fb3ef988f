// Stand-in for Glide's DataRewinder under the shrunk name the code uses.
package rewind

interface StreamRewinder {
    fun rewindStream(): Any?
    fun release()
}
