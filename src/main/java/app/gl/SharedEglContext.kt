/*
 * Wraps an existing platform EGLContext in the library's EglNativeCore with the given flags;
 * releaseContext releases that core, and finalization calls it too.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gl

import android.opengl.EGLContext

import com.otaliastudios.opengl.core.EglNativeCore
import com.otaliastudios.opengl.internal.EglContext

class SharedEglContext(sharedContext: EGLContext, flags: Int):EglNativeCore(EglContext(sharedContext),flags) {


    fun releaseContext() {
        super.release()

    }

    protected fun finalize() {
        releaseContext()
    }

    companion object

}
