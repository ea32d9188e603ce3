/*
 * Builds the main-looper Handler for MainDispatcherImpl and prefers an asynchronous handler, whose
 * messages are not held back by synchronization barriers. Construction runs once, when this file's
 * top-level state is first initialized.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.RequiresApi

@Volatile
private var choreographer: Choreographer? = null

@JvmField
internal val mainDispatcher: MainDispatcher? = runCatching {
    MainDispatcherImpl(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

internal fun createHandler(looper: Looper, async: Boolean): Handler {
    // Async handlers need API 16 or later: API 28 and up use the public createAsync factory, and
    // older versions reach the three-argument constructor through reflection.
    return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            createAsync(looper)
        } else {
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Fall back to a plain handler when the async constructor is unavailable
                Handler(looper)
            }
        }
    } else {
        Handler(looper)
    }
}

/**
 * Invoked reflectively with a null receiver because createAsync is a static factory method.
 */
@RequiresApi(Build.VERSION_CODES.P)
private fun createAsync(looper: Looper): Handler =
    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(
        null,
        looper
    ) as Handler
