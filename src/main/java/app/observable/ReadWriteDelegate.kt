/*
 * Declares the get and set pair a property delegate implements, typed by owner T and value V.
 */
package app.observable

import kotlin.reflect.KProperty

interface ReadWriteDelegate<T, V> {
    fun setValue(thisRef: T, property: KProperty<*>, value: V)
    fun getValue(thisRef: T, property: KProperty<*>): V
}
