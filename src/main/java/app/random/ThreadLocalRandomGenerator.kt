/*
 * Gives each calling thread its own java.util.Random, created on that thread's first access.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomGenerator : JavaRandomGenerator() {

	// one Random per thread
	private val implStorage = object : ThreadLocal<Random>() {
		override fun initialValue(): Random = Random()
	}

	override val random: Random
		get() = implStorage.get()

}
