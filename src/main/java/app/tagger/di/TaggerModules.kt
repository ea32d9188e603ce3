package app.tagger.di

import app.analytics.EventTracker
import recorder.RecorderFileProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import app.tagger.DefaultEmojis
import app.tagger.UploadRepository
import app.tagger.UploadUriContent
import app.transcoder.TranscoderFileProvider
import tagger.api.TaggerApi
import tagger.api.TaggerRepositoryImpl

val taggerModule = module {
    // Uses the Retrofit registered under "upload_api", not the default one. UploadRepository
    // below depends on this TaggerApi.
    single(
        definition = {
            get<Retrofit>(named("upload_api")).create(TaggerApi::class.java)
        }
    )

    single<UploadRepository>(
        definition = {
            TaggerRepositoryImpl(
                androidContext(),
                get<TaggerApi>(),
            )
        }
        ,
    )

    // factory builds a new UploadUriContent for each request, while the API and repository above
    // are shared singletons.
    factory(
        definition = {
            UploadUriContent(
                repository = get(),
                recorderFileProvider = get(),
                transcoderFileProvider = get<TranscoderFileProvider>(),
                tracker = get<EventTracker>(),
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

    // The recorder screen records into its file; UploadUriContent deletes it after an upload.
    factory { RecorderFileProvider(androidContext()) }
}
