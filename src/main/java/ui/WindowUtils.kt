package ui

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.core.Environment2

/**
 * Extensions d'Activity et Fragment pour la gestion de l'affichage système.
 */

/** Returns the real screen height in pixels (including nav bar / notch). */
val Activity.screenHeight: Int
    get() {
        val metrics = DisplayMetrics()
        // getRealMetrics includes areas taken by system bars, so the height can exceed the app
        // window.
        @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

/** Returns the real screen width in pixels. */
val Activity.screenWidth: Int
    get() {
        val metrics = DisplayMetrics()
        // Like screenHeight, this includes system decoration areas.
        @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

/**
 * Hide status bar + navigation bar.
 */
fun Activity.hideSystemBars() {
    WindowInsetsControllerCompat(window, window.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Same as [hideSystemBars], applied to the fragment's activity when there is one.
 */
fun Fragment.hideFragmentSystemBars() {
    // The safe call skips hiding when activity is null.
    activity?.hideSystemBars()
}

/**
 * Configure la gestion des bords d'écran (edge-to-edge) selon la version d'Android.
 *
 * Définit si le contenu de l'écran doit s'étendre du bord à bord
 * (incluant les zones système comme la barre de statut).
 */
fun Activity.setupEdgeToEdge(environment: Environment2) {
    // setDecorFitsSystemWindows exists only from API 30 (R). Older levels get the same layout
    // through the deprecated visibility flags.
    if (environment.sdkVersion >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
