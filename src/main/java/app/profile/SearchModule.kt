package app.profile

import app.catalog.GetItemUseCase
import app.catalog.GetListUseCase
import app.core.DispatcherProvider
import ig.b_2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val searchModule = module {
    // Each ProfileViewModel gets its use cases and dispatcher provider from the Koin graph.
    viewModel {
        ProfileViewModel(
            compositeDisposable = b_2.a(this),
            createGetProfileListUseCase = get<GetListUseCase>(),
            createGetProfileUseCase = get<GetItemUseCase>(),
            dispatcherProvider = get<DispatcherProvider>(),
        )
    }
}
