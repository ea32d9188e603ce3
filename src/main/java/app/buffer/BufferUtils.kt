/*
 * Allocates direct buffers in native byte order, sized by element count.
 */
package app.buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun allocateByteBuffer(size: Int): ByteBuffer = ByteBuffer.allocateDirect(size * Byte.SIZE_BYTES)
    .order(ByteOrder.nativeOrder())
    .apply { limit(capacity()) }

/**
 * A size of 4 allocates 16 bytes, viewed as 4 floats.
 */
fun allocateFloatBuffer(size: Int): FloatBuffer = allocateByteBuffer(size * Float.SIZE_BYTES).asFloatBuffer()
