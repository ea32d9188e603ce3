package util.support

import java.io.Serializable
import kotlin.jvm.internal.Reflection

/**
 * Base class for lambda expressions. Subclasses of this class implement the functional interface
 * with the specified [arity].
 */
public abstract class Lambda<out R>(override val arity: Int) : ArityFunction<R>, Serializable {
    /**
     * The string form comes from Reflection.renderLambdaToString, not from Any's default.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
