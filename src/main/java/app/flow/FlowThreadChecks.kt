/*
 * Throws IllegalStateException, naming the current thread, when called off the main looper's
 * thread.
 */
package app.flow

import android.os.Looper

fun ensureMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) {
        "Expected to be called on the main thread but was ${Thread.currentThread().name}"
    }
}
