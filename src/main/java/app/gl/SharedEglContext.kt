@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gl

import android.opengl.EGLContext

import com.otaliastudios.opengl.core.EglNativeCore as EglContextBase
import com.otaliastudios.opengl.internal.EglContext as EglContextWrapper

class SharedEglContext(sharedContext: EGLContext, flags: Int):EglContextBase(EglContextWrapper(sharedContext),flags) {


    fun releaseContext() {
        super.release()

    }

    /**
     * Collection calls releaseContext, so release also runs if callers never invoke it.
     */
    protected fun finalize() {
        releaseContext()
    }

    companion object

}
