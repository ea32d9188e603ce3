package app.definition

/**
 * A callback that receives an instance and returns nothing.
 * @param T the type of the instance
 */
typealias Callback<T> = (T) -> Unit

/**
 * Callbacks of a definition.
 * @property onClose called for the instance when it is closed.
 */
data class Callbacks<T>(val onClose: Callback<T>? = null)
