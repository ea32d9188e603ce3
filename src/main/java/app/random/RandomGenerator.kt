/*
 * Base for integer random sources: subclasses supply raw ints and bit draws, and nextInt(from,
 * until) turns them into uniform bounded values. The Default companion forwards every call to one
 * ThreadLocalRandomSource, so RandomGenerator itself serves as a generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import app.random2.ThreadLocalRandomSource
import kotlin.random.checkRangeBounds
import kotlin.random.fastLog2
import java.io.Serializable

abstract class RandomGenerator {

	abstract fun nextBits(bitCount: Int): Int

	abstract fun nextInt(): Int

	open fun nextInt(from: Int, until: Int): Int {
		checkRangeBounds(from, until)
		val range = until - from
		// the range overflowed Int: draw until a value lands in [from, until)
		if (range <= 0 && range != Int.MIN_VALUE) {
			var value: Int
			do {
				value = nextInt()
			} while (from > value || until <= value)
			return value
		}
		// A power-of-two range needs only its bit count; for example, range 8 takes nextBits(3),
		// which gives 0 to 7.
		val offset = if ((-range and range) == range) {
			nextBits(fastLog2(range))
		} else {
			// reject values from the incomplete last block to keep the result uniform
			var bits: Int
			var remainder: Int
			do {
				// The shift yields a non-negative 31-bit value, and the loop test turns negative
				// by overflow only inside the top partial block.
				bits = nextInt() ushr 1
				remainder = bits % range
			} while (bits - remainder + (range - 1) < 0)
			remainder
		}
		return from + offset
	}

	companion object Default : RandomGenerator(), Serializable {

		private val defaultImpl: RandomGenerator = ThreadLocalRandomSource()

		override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)

		override fun nextInt(): Int = defaultImpl.nextInt()

		override fun nextInt(from: Int, until: Int): Int =
			defaultImpl.nextInt(from, until)

	}

}
