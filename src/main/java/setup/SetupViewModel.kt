package setup

import androidx.lifecycle.ViewModel
import app.prefs.Preferences
import com.lootcopter.texviapp.R
import slides.Slide

/**
 * The first-start setup: the onboarding slides, and whether it has been gone through. Setup counts as done once
 * the onboarding has been started, so the splash shows it only on the first start.
 */
class SetupViewModel(private val appPrefs: Preferences) : ViewModel() {

    fun isSetupComplete(): Boolean = appPrefs.getBoolean(KEY_SETUP_STARTED, false)

    fun markSetupStarted() {
        appPrefs.edit().putBoolean(KEY_SETUP_STARTED, true).commit()
    }

    fun getSlides(): List<Slide> = listOf(
        Slide(R.drawable.onboarding_slide_search, R.string.onboarding_search_title, R.string.onboarding_search_text),
        Slide(R.drawable.onboarding_slide_watch, R.string.onboarding_watch_title, R.string.onboarding_watch_text),
        Slide(R.drawable.onboarding_slide_upload, R.string.onboarding_upload_title, R.string.onboarding_upload_text),
    )

    private companion object {
        const val KEY_SETUP_STARTED = "setup_started"
    }
}
