/*
 * Application entry point that starts Koin with every listed module, then resets the analytics and
 * event trackers and sets up EmojiCompat with a downloadable font. The injected fields are lazy
 * Koin delegates, so they resolve only on first read, which is why initDi must run before any of
 * them is touched. Registering as a process lifecycle observer ties onStart and onStop to the
 * whole app going to foreground or background, and the environment is enabled or disabled to
 * match. Screen-name calls mark each stage of start-up and each visibility change.
 */
package talvozo.app

import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.lootcopter.texviapp.R
import app.core.Environment2
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig

class XvApplication : Application(), DefaultLifecycleObserver {

    /**
     * Resolved through Koin on first read, so it must not be read before initDi has started the
     * Koin context.
     */
    private val analyticsTracker: AnalyticsTracker by inject()

    private val eventTracker: EventTracker by inject()

    private val environment: Environment2 by inject()

    override fun onCreate() {
        super<Application>.onCreate()
        // Must come first, because the tracker calls below are the first reads of the injected
        // delegates.
        initDi()
        analyticsTracker.flush()
        eventTracker.reset()
        // Process-level observation fires onStart/onStop once for the app as a whole, not once per
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        analyticsTracker.setScreenName("app", "onCreate mid")

        initFonts()

        analyticsTracker.setScreenName("app", "onCreate end")
    }

    private fun initFonts() {
        // Requests the emoji font from the Google Play services font provider, checked against the
        // certificate array resource.
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs,
        )
        val emojiConfig = FontRequestEmojiCompatConfig(this, request)
        // With replaceAll false, only emojis the system font cannot render are replaced.
        val config = emojiConfig.setReplaceAll(false)
        EmojiCompat.init(config)
    }

    private fun initDi() {
        // startKoin may run only once per process; a second call throws.
        startKoin {
            androidContext(this@XvApplication)

            // A type whose binding is in none of these modules fails only when it is first
            // injected, not here.
            modules(
                listOf(
                    app.di2.getAppModule(),
                    ui.module,
                    app.di.appModule,
                    data.module,
                    app.di4.appModule,
                    audio.waveform.audioModule,
                    app.tagger.di.taggerModule,
                    domain.module,
                    feature.module,
                    feature.taggerFeatureModule,
                    app.download.appModule,
                    media.module,
                    app.di5.module,
                    app.profile.profileModule,
                    di.module,
                    report.reportModule,
                    app.di3.getModule(),
                    app.auth5.authModule,
                    // storage.StorageModules: no file; nothing the screens ask for is left unbound for it.
                    app.api.error.restApiDiModule,
                    remote.module,
                    app.prefs2.module,
                )
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Every process-level foreground or background change is logged and passed on to the environment.
        analyticsTracker.setScreenName("app", "onForeground")
        environment.setEnabled(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Mirrors onStart, so the environment is enabled only while the app is in the foreground.
        analyticsTracker.setScreenName("app", "onBackground")
        environment.setEnabled(false)
    }
}
