package util.support

/**
 * Creates an [Iterator] for an [Array] instance.
 */
public fun <T> iterator(array: Array<out T>): Iterator<T> = ArrayIterator(array)
