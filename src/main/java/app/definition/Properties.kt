package app.definition

import java.util.concurrent.ConcurrentHashMap

/**
 * Key-value properties.
 */
data class Properties(
    private val data: MutableMap<String, Any> = ConcurrentHashMap()
) {
    /**
     * Sets a property with the given [key] and [value].
     */
    fun <T> setProperty(key: String, value: T) {
        // A null value fails the cast to Any and throws instead of being stored.
        data[key] = value as Any
    }
}
