/*
 * Koin definitions: both API interfaces are created from the Retrofit bound under the name "api",
 * and each repository is a singleton whose three constructor arguments Koin resolves by type.
 */
package data

import app.media.VideoRepository
import app.search2.SearchVideoRepositoryImpl
import app.search2.VideoApi
import ei.ReportApi
import ei.ReportRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository.ReportRepository
import retrofit2.Retrofit

/** XvApplication's `data.DataModules` entry: the API interfaces and the repositories over them. */
val module = module {
	single<VideoApi> { get<Retrofit>(named("api")).create(VideoApi::class.java) }
	single<VideoRepository> { SearchVideoRepositoryImpl(get(), get(), get()) }
	single<ReportApi> { get<Retrofit>(named("api")).create(ReportApi::class.java) }
	single<ReportRepository> { ReportRepositoryImpl(get(), get(), get()) }
}
