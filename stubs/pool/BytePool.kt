// Stand-in for Glide's ArrayPool under the shrunk name the code uses: byte arrays to reuse.
package pool

open class BytePool {
    fun acquire(type: Class<*>, size: Int): Any = java.lang.reflect.Array.newInstance(type.componentType ?: Byte::class.javaPrimitiveType, size)
    fun release(array: Any) {}
}
