package util.support

import java.util.Arrays

/**
 * Shared by every empty result; with no slots, nothing can be written to it.
 */
private val empty = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all elements of the given [collection], for collection implementations
 * that may be changed concurrently or have inconsistent `size` and collection contents.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        // Size can be stale, so a nonzero size with no elements still yields the empty array.
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // The array is exactly full and the iterator is exhausted, so it is returned
                    // without a copy.
                    if (!iterator.hasNext()) return result
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // Example: i = 10 gives 15. If 3*i+1 overflows 32 bits, newSize drops to i or
                    // below.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements arrived than size reported, so the result is trimmed to the
                    // count read.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    return empty
}

/**
 * Returns an array containing all elements of the given [collection], for collection implementations
 * that may be changed concurrently or have inconsistent `size` and collection contents.
 * The elements are stored in [array] when they fit, otherwise in a new array of the same component type.
 */
@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // A null first slot marks that no elements were written.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var result = if (size <= array.size) {
        array
    } else {
        // Reflection keeps the caller's component type, so the result still casts to the caller's
        // array type.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // The caller's array had room, so a null after the last element marks the end instead
            // of trimming.
            if (result === array) {
                array[i] = null
                return array
            }
            return Arrays.copyOf(result, i)
        }
    }
}
