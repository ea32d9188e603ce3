package runner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the API server stand-in, then the app under Robolectric from its launcher activity, the way a user does,
 * and follows the screens it opens on its own: for each, prints what it shows and saves a screenshot in target/screens.
 * Not a test (Surefire's patterns skip it); README.md gives the command that runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) {
            println("The manifest has no launcher activity yet.")
            return
        }
        var step = 1
        while (intent != null && step <= 5) {
            val component = intent.component
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let {
                    android.content.ComponentName(it.packageName, it.name)
                }
                ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent.setComponent(component)).setup().get()
            // Work off the main thread (sign-in, server calls) takes real time: the clock and the wall both move.
            repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(100) }
            println("== screen $step: ${type.name}")
            print(activity.window.decorView, "  ")
            save(activity.window.decorView, "screen-$step.png")
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            step++
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}: ${view.text.ifEmpty { "(hint) ${view.hint}" }}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }

    private fun save(view: View, name: String) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens", name).apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: ${file.path})")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The API server stand-in on a free port, and the app pointed at it.
            val server = apiserver.ApiServer.start()
            listOf("app.api.base.url", "app.share.base.url", "app.video.base.url").forEach { System.setProperty(it, server.baseUrl) }
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
