/*
 * Holds up to ten int slots plus a bitmask of the slots that were set, so getters can tell an
 * unset slot from a stored zero. copyFrom copies only the other array's set slots and leaves the
 * rest of this array unchanged.
 */
package app.slots

class SlotArray() {
    private val values = IntArray(10)
    private var presentMask = 0

    fun valueAt(id: Int) = values[id]
    fun slot1OrMinusOne() = if (presentMask and (1 shl 1) != 0) values[1] else -1
    /**
     * The fallback works out to 65535.
     */
    fun slot7OrMaxShort() = if (presentMask and (1 shl 7) != 0) values[7] else Short.MAX_VALUE.toInt() * 2 + 1
    fun slot4OrMaxInt() = if (presentMask and (1 shl 4) == 0) Int.MAX_VALUE else values[4]
    fun slot5OrDefault(defaultValue: Int) = if (presentMask and (1 shl 5) == 0) defaultValue else values[5]
    fun hasSlot(id: Int) = presentMask and (1 shl id) != 0
    fun copyFrom(other: SlotArray) {
        for (id in 0 until values.size) {
            if (other.hasSlot(id)) {
                setSlot(id, other.valueAt(id))
            }
        }
    }

    fun setSlot(id: Int, value: Int) = apply {
        // Ids outside 0..9 are ignored, and no mask bit is set for them.
        if (id >= 0 && id < values.size) {
            presentMask = presentMask or (1 shl id)
            values[id] = value
        }
    }

    fun size() = presentMask.countOneBits()

    companion object
}
