/*
 * Holds a type parameter's name, variance, reified flag and bounds; the companion renders any
 * KTypeParameter as text.
 */
package util.support

import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

/**
 * Implementation of [KTypeParameter] for rendering type parameters into strings like "in T"
 */
class TypeParameterReference(
    override val name: String,
    override val variance: KVariance,
    override val isReified: Boolean,
    override val upperBounds: List<KType>
) : KTypeParameter {
    companion object {
        /**
         * Only variance and name are rendered, so bounds and the reified flag are dropped; an OUT
         * parameter T gives "out T", an invariant one just "T".
         */
        fun toString(typeParameter: KTypeParameter): String = buildString {
            when (typeParameter.variance) {
                KVariance.INVARIANT -> {}
                KVariance.IN -> append("in ")
                KVariance.OUT -> append("out ")
            }
            append(typeParameter.name)
        }
    }
}
