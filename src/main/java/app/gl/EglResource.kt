package app.gl

import com.otaliastudios.opengl.core.GlBindable as EglResource

/**
 * Runs block between bind() and unbind(); an exception from block propagates before unbind() runs.
 */
inline fun EglResource.useResource(block: () -> Unit) {
    bind()
    block()
    unbind()
}
