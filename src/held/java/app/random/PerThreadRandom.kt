/*
 * Supplies JavaRandomAdapter with the java.util.Random that randomHolder returns on each call.
 */
package app.random

class PerThreadRandom : JavaRandomAdapter() {
    val randomHolder = RandomHolder()

    override fun getRandom(): java.util.Random = randomHolder.get()
}
