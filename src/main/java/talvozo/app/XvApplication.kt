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
import v0.a_2

class XvApplication : Application(), DefaultLifecycleObserver {

    private val settings: AnalyticsTracker by inject()

    private val store: EventTracker by inject()

    private val player: Environment2 by inject()

    override fun onCreate() {
        super.onCreate()
        // Koin has to start first: the injected properties resolve lazily on first access and fail
        // with no running Koin.
        initDi()
        settings.flush()
        store.reset()
        // These are process-level events: onStart fires when the first activity starts and onStop
        // after the last one stops, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The mid and end screen names bracket the font setup, so its duration shows between them.
        settings.setScreenName("app", "onCreate mid")

        initFonts()

        settings.setScreenName("app", "onCreate end")
    }

    private fun initFonts() {
        val request = l0.d_2(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs,
        )
        val getEmojiRequest = v0.e_2(this, request)
        val config = getEmojiRequest.a(false)
        a_2.f(config)
    }

    private fun initDi() {
        startKoin {
            androidContext(this@XvApplication)

            modules(
                listOf(
                    core.getAppModule(),
                    ui.DependencyModule.getModule(),
                    base.AppModules.getAppModule(),
                    data.DataModules.getModule(),
                    common.AppModules.getAppModule(),
                    audio.waveform.AudioWaveformModule.getAudioModule(),
                    app.tagger.di.TaggerModules.getModule(),
                    domain.DomainModules.getModule(),
                    feature.FeatureModules.getModule(),
                    download.getAppModule(),
                    media.MediaModules.getModule(),
                    app.di5.DiModules.getModule(),
                    app.profile.SearchModule.getModule(),
                    di.InjectionModules.getModule(),
                    report.ReportModules.getModule(),
                    shared.AppModules.getModule(),
                    app.auth5.AuthModules.getModule(),
                    storage.StorageModules.getModule(),
                    api.getRestApiModule(),
                    remote.RemoteModules.getModule(),
                    app.prefs2.PrefsModules.getModule(),
                )
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Every process-level foreground or background change is logged and passed on to player.
        settings.setScreenName("app", "onForeground")
        player.setEnabled(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        settings.setScreenName("app", "onBackground")
        player.setEnabled(false)
    }
}
