package app.random

import java.util.Random

internal abstract class JavaRandomGenerator : RandomGenerator() {

	/**
	 * Subclasses choose the Random behind every draw, and it is read again on each call.
	 */
	abstract val random: Random

	override fun nextBits(bitCount: Int) = takeUpperBits(random.nextInt(), bitCount)

	override fun nextInt() = random.nextInt()

}
