/*
 * Adapts a java.util.Random into kotlin.random.Random, asking getRandom for it anew on every call
 * and delegating each generator method to it.
 */
package app.random

abstract class JavaRandomAdapter : kotlin.random.Random() {
    abstract fun getRandom(): java.util.Random

    // Top bitCount bits of a random int; 0 when bitCount is 0
    override fun nextBits(bitCount: Int) =
        (getRandom().nextInt().toUInt() shr (32 - bitCount)).toInt() and (-bitCount shr 31)

    override fun nextInt() = getRandom().nextInt()
    override fun nextInt(until: Int) = getRandom().nextInt(until)

    override fun nextLong() = getRandom().nextLong()
    override fun nextDouble() = getRandom().nextDouble()
    override fun nextFloat() = getRandom().nextFloat()
    override fun nextBoolean() = getRandom().nextBoolean()

    override fun nextBytes(array: ByteArray) =
        array.also { getRandom().nextBytes(it) }
}
