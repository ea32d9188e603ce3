/*
 * Picks an RGBA8888 EGL config for window and pbuffer surfaces, optionally marked recordable.
 * chooseConfig builds the attribute list with createConfigAttribs, asks EGL14 for one matching
 * config on the given display and wraps the platform EGLConfig in the library's EglConfig type.
 * The file-level suppression lets it use the library's internal EGL constants and wrappers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.gl

import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.EGLConfig
import android.util.Log

import com.otaliastudios.opengl.internal.EGL_ALPHA_SIZE
import com.otaliastudios.opengl.internal.EGL_BLUE_SIZE
import com.otaliastudios.opengl.internal.EGL_GREEN_SIZE
import com.otaliastudios.opengl.internal.EGL_NONE
import com.otaliastudios.opengl.internal.EGL_OPENGL_ES2_BIT
import com.otaliastudios.opengl.internal.EGL_OPENGL_ES3_BIT_KHR
import com.otaliastudios.opengl.internal.EGL_PBUFFER_BIT
import com.otaliastudios.opengl.internal.EGL_RED_SIZE
import com.otaliastudios.opengl.internal.EGL_RENDERABLE_TYPE
import com.otaliastudios.opengl.internal.EGL_SURFACE_TYPE
import com.otaliastudios.opengl.internal.EGL_WINDOW_BIT
import com.otaliastudios.opengl.internal.EglConfig
import com.otaliastudios.opengl.internal.EglDisplay

open class EglConfigChooser {
    fun chooseConfig(display: EglDisplay, glVer: Int, recordable: Boolean): EglConfig? {
        val attributes = createConfigAttribs(glVer, recordable)
        val configs = arrayOfNulls<EglConfig>(1)
        val numConfigs = IntArray(1)
        val eglConfigs = arrayOfNulls<EGLConfig>(1)
        // configs.size caps the request at one config, which EGL writes into eglConfigs[0].
        val result = EGL14.eglChooseConfig(display.native, attributes, 0, eglConfigs, 0, configs.size, numConfigs, 0)

        // Each filled platform config is wrapped, and a slot left null stays null, so a true
        // result with no match still returns null.
        if(result) {
            for (i in configs.indices) {
                configs[i] = eglConfigs[i]?.let { EglConfig(it) }
            }

        }
        // Only a false result from eglChooseConfig is logged, and the caller gets null either way.
        if (!result) {
            Log.w("EglConfigChooser", "Unable to find RGB8888 / $glVer EGLConfig")
            return null
        }

        return configs[0]
    }

    fun createConfigAttribs(glVer: Int, recordable: Boolean): IntArray {
        // Version 3 or higher asks for configs that render both ES2 and ES3; for example, glVer 2
        // yields EGL_OPENGL_ES2_BIT alone.
        val renderableType = if (glVer >= 3) EGL_OPENGL_ES2_BIT or EGL_OPENGL_ES3_BIT_KHR else EGL_OPENGL_ES2_BIT
        // The list holds attribute and value pairs closed by EGL_NONE. When recordable is false,
        // that pair becomes EGL_NONE, 0, which already ends the list for EGL, so the recordable
        // key is simply absent.
        return intArrayOf(
            EGL_RED_SIZE,
            8,
            EGL_GREEN_SIZE,
            8,
            EGL_BLUE_SIZE,
            8,
            EGL_ALPHA_SIZE,
            8,
            EGL_SURFACE_TYPE,
            EGL_WINDOW_BIT or EGL_PBUFFER_BIT,
            EGL_RENDERABLE_TYPE,
            renderableType,
            if (recordable) EGLExt.EGL_RECORDABLE_ANDROID else EGL_NONE,
            if (recordable) 1 else 0,
            EGL_NONE
        )
    }

    companion object

}
