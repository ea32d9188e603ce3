/*
 * Registers Koin factories for the two download view models, resolving each constructor argument
 * from the container whenever a view model is created.
 */
package app.download

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {

    // Storage comes from the binding qualified "app_prefs"; an unqualified binding will not match.
    viewModel {
        SearchVideoViewModel(
            appContext = androidContext(),
            keyValueStorage = get(named("app_prefs")),
            getEmojiSet = get(),
            _searchTag = get(),
            _searchVideo = get(),
            dispatcherProvider = get()
        )
    }

    viewModel {
        DownloadViewModel(
            appContext = androidContext(),
            downloadVideo = get(),
            downloadFileProvider = get(),
            fileHelper = get()
        )
    }
}
