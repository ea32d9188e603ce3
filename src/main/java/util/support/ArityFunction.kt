package util.support

/**
 * A function that exposes the number of parameters it takes.
 */
interface ArityFunction<out R> : Function<R> {
    /**
     * Lambda fills this from its constructor argument.
     */
    val arity: Int
}
