/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom, fetching the current
 * instance on every access instead of holding one.
 */
package app.random2

import app.random.JavaRandomGenerator
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : JavaRandomGenerator() {
    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current()
        .nextInt(from, until)
}
