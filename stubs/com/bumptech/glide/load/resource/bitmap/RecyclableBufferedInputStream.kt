// Stand-in for Glide's RecyclableBufferedInputStream (com.github.bumptech.glide, not in this build): a buffered stream that can be rewound to its mark.
package com.bumptech.glide.load.resource.bitmap

import java.io.BufferedInputStream
import java.io.InputStream
import pool.BytePool

class RecyclableBufferedInputStream(input: InputStream, @Suppress("unused") private val pool: BytePool) : BufferedInputStream(input) {
    /** Releases the buffer's mark limit (Glide's fixMarkLimit). */
    fun b() { marklimit = buf.size }
}
