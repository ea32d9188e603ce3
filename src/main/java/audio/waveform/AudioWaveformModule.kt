/*
 * Koin module that registers both audio view models, supplying the Android context and resolving
 * the other dependencies from the container.
 */
package audio.waveform

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val audioModule = module {
    viewModel {
        // Each bare get() is resolved by its constructor parameter's type.
        TranscoderViewModel(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        AudioWaveformViewModel(
            appContext = androidContext(),
            logger = get(),
            dispatcherProvider = get()
        )
    }
}
