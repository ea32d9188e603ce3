/*
 * Disposes buffers that implement the library's internal Disposable type and ignores all other
 * buffers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.buffer

import com.otaliastudios.opengl.types.Disposable
import java.nio.Buffer

fun Buffer.dispose() {
    if (this is Disposable) dispose()
}
