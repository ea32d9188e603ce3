/*
 * Singleton exposing Float.NaN through a getter property.
 */
package util.support

object NaNValue {
    val NaN: Float get() = Float.NaN
}
