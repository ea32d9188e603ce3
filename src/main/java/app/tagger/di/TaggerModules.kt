package app.tagger.di

import app.analytics.EventTracker
import app.content.ContentOpener
import app.di.android.androidContext
import app.di.dsl.module
import app.di.qualifier.named
import app.network.ServiceFactory
import app.tagger.DefaultEmojis
import app.tagger.UploadRepository
import app.tagger.UploadUriContent
import app.transcoder.TranscoderFileProvider
import tagger.api.TaggerApi
import tagger.api.TaggerRepositoryImpl

val taggerModule = module {
    // Uses the ServiceFactory registered under "upload_api", not the default one. UploadRepository
    // below depends on this TaggerApi.
    single(
        definition = {
            resolve(ServiceFactory::class, named("upload_api"), null).create(TaggerApi::class.java)
        }
    )

    single<UploadRepository>(
        definition = {
            TaggerRepositoryImpl(
                androidContext(),
                resolve(TaggerApi::class, null, null),
            )
        }
        ,
    )

    // factory builds a new UploadUriContent for each request, while the API and repository above
    // are shared singletons.
    factory(
        definition = {
            UploadUriContent(
                repository = resolve(UploadRepository::class, null, null),
                opener = resolve(ContentOpener::class, null, null),
                fileProvider = resolve(TranscoderFileProvider::class, null, null),
                tracker = resolve(EventTracker::class, null, null),
            )
        }
        ,
    )

    factory(
        definition = {
            DefaultEmojis()
        }
        ,
    )
}
