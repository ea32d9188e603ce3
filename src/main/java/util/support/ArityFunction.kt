package util.support

/**
 * A function that exposes the number of parameters it takes.
 */
interface ArityFunction<out R> : kotlin.jvm.internal.FunctionBase<R> {
    /**
     * Lambda fills this from its constructor argument.
     */
    override val arity: Int
}
