package app.gl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log

import app.gl.egl.EglAttributes
import app.gl.egl.EglConfig
import app.gl.egl.EglDisplay

open class EglConfigChooser {
    fun chooseConfig(display: EglDisplay, glVer: Int, recordable: Boolean): EglConfig? {
        val config = createConfigAttribs(glVer, recordable)
        // Size 1 is passed as the capacity, so at most the first match comes back.
        val eglConfigureArray = arrayOfNulls<EglConfig>(1)
        val numConfigs = IntArray(1)
        val eglConfigArr = arrayOfNulls<EGLConfig>(1)
        val result = EGL14.eglChooseConfig(display.a(), config, 0, eglConfigArr, 0, eglConfigureArray.size, numConfigs, 0)

        if(result) {
            for (i in eglConfigureArray.indices) {
                eglConfigureArray[i] = eglConfigArr[i]?.let { EglConfig(it) }
            }

        }
        // A successful call with no match leaves the slot null, so null is returned then too.
        if (!result) {
            Log.w("EglConfigChooser", "Unable to find RGB8888 / $glVer EGLConfig")
            return null
        }

        return eglConfigureArray[0] as EglConfig?
    }

    fun createConfigAttribs(glVer: Int, recordable: Boolean): IntArray {
        // GL 3 or higher ORs a second renderable bit onto the first.
        val rendererable = if (glVer >= 3) EglAttributes.k() or EglAttributes.l() else EglAttributes.k()
        // Key/value pairs; four keys request 8 bits each, the RGB8888 named in the warning.
        return intArrayOf(
            EglAttributes.n(),
            8,
            EglAttributes.e(),
            8,
            EglAttributes.b(),
            8,
            EglAttributes.a(),
            8,
            EglAttributes.q(),
            EglAttributes.s() or EglAttributes.m(),
            EglAttributes.o(),
            rendererable,
            if (recordable) 12610 else EglAttributes.g(),
            if (recordable) 1 else 0,
            EglAttributes.g()
        )
    }

    companion object

}
