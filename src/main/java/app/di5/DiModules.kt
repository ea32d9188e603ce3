/*
 * Builds a Koin module for the catalog feature: the Retrofit instance qualified "api" creates
 * ProfileApi, which feeds one shared CatalogRepository together with a DispatcherProvider.
 */
package app.di5

import app.data.CatalogRepositoryImpl
import app.data.ProfileApi
import app.core.DispatcherProvider
import app.catalog.CatalogRepository
import app.catalog.DeleteItemUseCase
import app.catalog.GetListUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val module: Module =
    module {

        single<ProfileApi>(
        ) { _ -> get<Retrofit>(named("api")).create(ProfileApi::class.java) }

        single<CatalogRepository>(
        ) { _ -> CatalogRepositoryImpl(get<ProfileApi>(), get<DispatcherProvider>()) }

        // factory builds a new use case on every get, while both use cases share the single
        // repository above.
        factory<GetListUseCase>(
        ) { _ -> GetListUseCase(get<CatalogRepository>()) }

        factory<DeleteItemUseCase>(
        ) { _ -> DeleteItemUseCase(get<CatalogRepository>()) }
    }
