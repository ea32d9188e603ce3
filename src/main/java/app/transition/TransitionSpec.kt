/*
 * Models a transition as a sealed spec and converts it to an androidx Transition. A DurationSpec
 * becomes a Fade, and a StepSpec becomes a Slide that also takes the slide edge.
 */
package app.transition

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition

sealed class TransitionSpec {
    class DurationSpec(
        val duration: Long,
        val interpolator: Interpolator,
    ) : TransitionSpec()

    /**
     * The setters are private and nothing assigns them, so duration, interpolator and slideEdge stay 0,
     * null and 0.
     */
    class StepSpec protected constructor() : TransitionSpec() {
        var duration = 0L
            private set

        var interpolator: Interpolator? = null
            private set

        var slideEdge = 0
            private set
    }
}

fun toTransition(spec: TransitionSpec): Transition {
    // The when is exhaustive over the sealed class, so a new subclass needs a branch here.
    return when (spec) {
        is TransitionSpec.DurationSpec -> Fade().apply {
            setDuration(spec.duration)
            setInterpolator(spec.interpolator)
        }

        is TransitionSpec.StepSpec -> Slide().apply {
            setDuration(spec.duration)
            setInterpolator(spec.interpolator)
            setSlideEdge(spec.slideEdge)
        }
    }
}

fun defaultTransitionSpec(): TransitionSpec {
    // Transition durations are in milliseconds, so this gives a quarter-second fade at constant
    // speed.
    return TransitionSpec.DurationSpec(
        duration = 250,
        interpolator = LinearInterpolator(),
    )
}
