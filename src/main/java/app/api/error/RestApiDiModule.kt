/*
 * Builds the app's HTTP stack as a Koin module: three OkHttp clients and three Retrofit instances,
 * each Retrofit bound by qualifier to the client of the same name. The "api" and "upload_api"
 * clients share an authorization interceptor and an authenticator that, after a 401, requests a
 * fresh token once and replays the request. The functions client has neither. Every Retrofit
 * instance registers the empty-body converter factory before Moshi, so empty bodies become null
 * and all other bodies reach the shared Moshi instance.
 */
package app.api.error

import app.analytics.AnalyticsTracker
import auth.UserAuthManager as TokenProvider
import app.core.Environment2 as Environment
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val restApiDiModule = module {

    single {
        // The reflective Kotlin adapter lets Moshi build Kotlin classes without generated
        // adapters; this one instance is what the bare get() calls in the Retrofit builders
        // resolve to.
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    single(named("api_okhttp")) {
        val env = get<Environment>()
        val tracker = get<AnalyticsTracker>()
        val tokenProvider = get<TokenProvider>()

        OkHttpClient.Builder().apply {
            // Each client gets its own cache directory so no two clients write to the same cache;
            // 15L * 1024 * 1024 is 15,728,640 bytes.
            cache(
                Cache(
                    directory = File(androidContext().cacheDir, "http_cache_api"),
                    maxSize = 15L * 1024 * 1024,
                ),
            )
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // The Authorization header is expected to come from this interceptor; the
            // authenticator below only acts on requests that already carry one.
            addInterceptor(get<Interceptor>(named("authorization_interceptor")))
            authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    return when {
                        // OkHttp calls this after a 401. Returning a Request makes OkHttp send it
                        // instead, and returning null hands the 401 response to the caller.
                        response.request.header("Authorization") != null -> {
                            tracker.setUserProperty("auth", "401 returned by api. Retrying with fresh token if exists..")
                            // XvRetryCount records how many times this request was replayed, and a
                            // missing header counts as 0. A value that is not a number makes
                            // toInt() throw instead of giving 0.
                            val retryCount = (response.request.header("XvRetryCount")?.toInt() ?: 0)
                            // Trace: the first 401 has no XvRetryCount, so 0 < 1 and the request
                            // is replayed with XvRetryCount 1. A second 401 then reads 1, fails
                            // the check and returns null, so at most one refresh happens per
                            // request.
                            if (retryCount < 1) {
                                // authenticate is synchronous, so runBlocking holds the OkHttp
                                // call thread until the suspend token request finishes.
                                val refreshedToken = runBlocking { tokenProvider.requestAccessToken(true) }

                                // A null or blank token ends the retry and the original 401 is
                                // delivered.
                                if (!refreshedToken.isNullOrBlank()) {
                                    tracker.setScreenName("auth", "Trying with Refreshed Token...")
                                    // newBuilder keeps the original URL, method, body and headers,
                                    // and header() replaces any existing Authorization and
                                    // XvRetryCount values rather than adding duplicates.
                                    response.request.newBuilder()
                                        .header("Authorization", refreshedToken).apply {
                                            header("XvRetryCount", (retryCount + 1).toString())
                                        }.build()
                                } else {
                                    tracker.setUserId("auth", "Trying to add Refreshed Authorization Header, but Token is null")
                                    null
                                }
                            } else {
                                tracker.setUserProperty("auth", "401 returned by api. RetryCount limit reached. Not retrying!")
                                null
                            }
                        }
                        else -> {
                            tracker.setUserId("auth", "No Auth header, it is not my job. Interceptor must add it")
                            null
                        }
                    }
                }
            })
            // BODY level logs full headers and bodies, so it is only added when the build is not a
            // release build.
            if (!env.isReleaseBuild) {
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                }
                addInterceptor(loggingInterceptor)
            }
        }.build()
    }

    // Configured like "api_okhttp" with the same interceptor and the same one-retry authenticator,
    // but with 120-second timeouts and a separate cache directory.
    single(named("upload_api_okhttp")) {
        val env = get<Environment>()
        val tracker = get<AnalyticsTracker>()
        val tokenProvider = get<TokenProvider>()

        OkHttpClient.Builder().apply {
            cache(
                Cache(
                    directory = File(androidContext().cacheDir, "http_cache_upload"),
                    maxSize = 15L * 1024 * 1024,
                ),
            )
            connectTimeout(120, TimeUnit.SECONDS)
            readTimeout(120, TimeUnit.SECONDS)
            writeTimeout(120, TimeUnit.SECONDS)
            addInterceptor(get<Interceptor>(named("authorization_interceptor")))
            authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    return when {
                        response.request.header("Authorization") != null -> {
                            tracker.setUserProperty("auth", "401 returned by api. Retrying with fresh token if exists..")
                            val retryCount = (response.request.header("XvRetryCount")?.toInt() ?: 0)
                            if (retryCount < 1) {
                                val refreshedToken = runBlocking { tokenProvider.requestAccessToken(true) }

                                if (!refreshedToken.isNullOrBlank()) {
                                    tracker.setScreenName("auth", "Trying with Refreshed Token...")
                                    response.request.newBuilder()
                                        .header("Authorization", refreshedToken).apply {
                                            header("XvRetryCount", (retryCount + 1).toString())
                                        }.build()
                                } else {
                                    tracker.setUserId("auth", "Trying to add Refreshed Authorization Header, but Token is null")
                                    null
                                }
                            } else {
                                tracker.setUserProperty("auth", "401 returned by api. RetryCount limit reached. Not retrying!")
                                null
                            }
                        }
                        else -> {
                            tracker.setUserId("auth", "No Auth header, it is not my job. Interceptor must add it")
                            null
                        }
                    }
                }
            })
            if (!env.isReleaseBuild) {
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                }
                addInterceptor(loggingInterceptor)
            }
        }.build()
    }

    // This client adds no authorization interceptor and no authenticator, so its requests carry no
    // Authorization header unless the caller sets one. A 401 is returned directly. Timeouts are 30
    // seconds.
    single(named("firebase_functions_api_okhttp")) {
        val env = get<Environment>()

        OkHttpClient.Builder().apply {
            cache(
                Cache(
                    directory = File(androidContext().cacheDir, "http_cache_functions"),
                    maxSize = 15L * 1024 * 1024,
                ),
            )
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)

            if (!env.isReleaseBuild) {
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    setLevel(HttpLoggingInterceptor.Level.BODY)
                }
                addInterceptor(loggingInterceptor)
            }
        }.build()
    }

    // Converts empty response bodies to null instead of passing them to the next converter
    single<Converter.Factory> {
        // Retrofit asks converter factories in the order they were added.
        // nextResponseBodyConverter skips this factory and returns the next match, which here is
        // Moshi's converter.
        object : Converter.Factory() {
            override fun responseBodyConverter(
                type: Type,
                annotations: Array<out Annotation>,
                retrofit: Retrofit,
            ): Converter<ResponseBody, *> {
                val delegate: Converter<ResponseBody, Any> =
                    retrofit.nextResponseBodyConverter(this, type, annotations)

                // Only a declared length of exactly 0 yields null. A length of -1, meaning unknown
                // (for example a chunked body), still goes to the delegate, which must then handle
                // any empty content itself.
                return Converter<ResponseBody, Any?> { value ->
                    if (value.contentLength() != 0L) {
                        delegate.convert(value)
                    } else {
                        null
                    }
                }
            }
        }
    }

    // The empty-body factory must be added before Moshi. Moshi's factory accepts any type, so in
    // the reverse order this factory would never be consulted.
    single(named("api")) {
        val env = get<Environment>()
        val converterFactory = get<Converter.Factory>()

        Retrofit.Builder()
            .baseUrl(env.apiBaseUrl)
            .addConverterFactory(converterFactory)
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .client(get(named("api_okhttp")))
            .build()
    }

    // Uses the same base URL as "api" and differs only in its client, which has longer timeouts.
    single(named("upload_api")) {
        val env = get<Environment>()
        val converterFactory = get<Converter.Factory>()

        Retrofit.Builder()
            .baseUrl(env.apiBaseUrl)
            .addConverterFactory(converterFactory)
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .client(get(named("upload_api_okhttp")))
            .build()
    }

    // Points at functionsBaseUrl and uses the functions client, which has no auth handling and
    // shorter timeouts.
    single(named("firebase_functions_api")) {
        val env = get<Environment>()
        val converterFactory = get<Converter.Factory>()

        Retrofit.Builder()
            .baseUrl(env.functionsBaseUrl)
            .addConverterFactory(converterFactory)
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .client(get(named("firebase_functions_api_okhttp")))
            .build()
    }
}
