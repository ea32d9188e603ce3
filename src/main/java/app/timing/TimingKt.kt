/*
 * Times a block on the monotonic clock and returns the elapsed milliseconds as a Double, either
 * alone or paired with the block's result.
 */
package app.timing

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@OptIn(ExperimentalTime::class)
public inline fun measureMillis(code: () -> Unit): Double {
    val timeSource = TimeSource.Monotonic
    val startTime = timeSource.markNow()
    code()
    return startTime.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
}

@OptIn(ExperimentalTime::class)
public inline fun <T> measureTimedValue(code: () -> T): Pair<T, Double> {
    val timeSource = TimeSource.Monotonic
    val startTime = timeSource.markNow()
    val value = code()
    // The clock is read before the pair is built, so only the block is timed.
    val duration = startTime.elapsedNow()
    return value to duration.toDouble(DurationUnit.MILLISECONDS)
}
