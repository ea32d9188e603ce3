/*
 * Abstract base holding a four-slot attribute array plus config and surface ids, both starting at
 * -1.
 */
package app.gl

abstract class EglState {

    private val attributes: IntArray = IntArray(4)
    private var configId: Int = -1
    private var surfaceId: Int = -1

}
