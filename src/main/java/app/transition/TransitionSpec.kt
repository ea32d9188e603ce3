package app.transition

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import m1.d_2
import m1.n_2
import m1.o_2

sealed class TransitionSpec {
    class DurationSpec(
        val duration: Long,
        val interpolator: Interpolator,
    ) : TransitionSpec()

    /**
     * The setters are private and nothing assigns them, so duration, interpolator and step stay 0,
     * null and 0.
     */
    class StepSpec protected constructor() : TransitionSpec() {
        var duration = 0L
            private set

        var interpolator: Interpolator? = null
            private set

        var step = 0
            private set
    }
}

fun TransitionSpec.toTransition(): o_2 {
    // An exhaustive when over the sealed class, so a new subtype won't compile until mapped here.
    return when (val spec = this) {
        is TransitionSpec.DurationSpec -> d_2().apply {
            i0(spec.duration)
            k0(spec.interpolator)
        }

        is TransitionSpec.StepSpec -> n_2().apply {
            i0(spec.duration)
            k0(spec.interpolator)
            x0(spec.step)
        }
    }
}

/**
 * Builds a new LinearInterpolator on every call.
 */
fun defaultTransitionSpec(): TransitionSpec {
    return TransitionSpec.DurationSpec(
        duration = 250,
        interpolator = LinearInterpolator(),
    )
}
