package app.gl

import com.otaliastudios.opengl.core.GlBindable

/**
 * Runs block between bind() and unbind(); an exception from block propagates before unbind() runs.
 */
inline fun GlBindable.useResource(block: () -> Unit) {
    bind()
    block()
    unbind()
}
