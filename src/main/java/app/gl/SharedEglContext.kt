package app.gl

import android.opengl.EGLContext

import app.gl.egl.EglContextWrapper

class SharedEglContext(sharedContext: EGLContext, flags: Int):EglContextBase(EglContextWrapper(sharedContext),flags) {


    fun releaseContext() {
        super.e()

    }

    /**
     * Collection calls releaseContext, so release also runs if callers never invoke it.
     */
    protected fun finalize() {
        releaseContext()
    }

    companion object

}
