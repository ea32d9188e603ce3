package app.buffer

import java.nio.Buffer

/**
 * Only buffers that also implement Disposable are released; others are left untouched.
 */
fun Buffer.dispose() {
    if (this is Disposable) dispose()
}
