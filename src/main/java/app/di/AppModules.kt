/*
 * Declares a Koin factory that builds a new AppService for each injection, resolving its context,
 * dispatchers and file URI provider from Koin.
 */
package app.di

import app.core.DispatcherProvider
import app.files.FileUriProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    factory {
        AppService(
            context = androidContext(),
            dispatchers = get<DispatcherProvider>(),
            fileUriProvider = get<FileUriProvider>()
        )
    }
}
