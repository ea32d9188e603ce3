/*
 * Adapts a java.util.Random to RandomGenerator, with subclasses supplying the Random instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import kotlin.random.takeUpperBits

internal abstract class JavaRandomGenerator : RandomGenerator() {

	abstract val random: Random

	/**
	 * Keeps the top bitCount bits of one 32-bit draw.
	 */
	override fun nextBits(bitCount: Int) = random.nextInt().takeUpperBits(bitCount)

	override fun nextInt() = random.nextInt()

}
