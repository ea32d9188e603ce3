/*
 * Registers a Koin module that supplies ProfileViewModel through Koin's viewModel factory, giving
 * it the Android context and resolving the list-loading, delete and dispatcher dependencies from
 * the container.
 */
package app.profile

import app.catalog.DeleteItemUseCase
import app.catalog.GetListUseCase
import app.core.DispatcherProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {
    viewModel {
        ProfileViewModel(
            appContext = androidContext(),
            getMyUploads = get<GetListUseCase>(),
            _deleteVideo = get<DeleteItemUseCase>(),
            dispatcherProvider = get<DispatcherProvider>(),
        )
    }
}
