package audio.waveform

import android.content.Context
import app.core.DispatcherProvider
import app.core.Environment2
import app.environment2.AppEnvironmentImpl
import app.environment2.DispatcherProviderImpl
import app.files.FileUriProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** Koin with the media modules, the trackers (di.module) and the core bindings that app/di2 is to hold. */
internal fun startMediaKoin(context: Context): Koin {
    stopKoin()
    return startKoin {
        androidContext(context)
        modules(audioModule, app.di4.appModule, di.module, module {
            single<DispatcherProvider> { DispatcherProviderImpl() }
            single<Environment2> { AppEnvironmentImpl(get()) }
            single { FileUriProvider(get(), get(), get()) }
        })
    }.koin
}
