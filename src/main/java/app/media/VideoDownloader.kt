/*
 * Downloads a video by id into a caller-given Uri and reports progress as a Flow of Ints. download
 * first looks up the download URL through the repository. flatMapLatest then starts a callbackFlow
 * that sends a GET on a freshly built OkHttpClient, tries up to three times, and copies the body
 * into the Uri's output stream. Progress is -1 while unknown and 0 to 100 otherwise; when 100
 * reaches onEach, the media scanner is triggered. Failures end the flow with an exception, and
 * CloseStreams closes the streams either in the copy's catch or in awaitClose.
 */
package app.media

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.analytics.ErrorFormatter
import app.files.getOutputStream
import app.core.DispatcherProvider
import app.core.Environment2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import okhttp3.Cache
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.closeQuietly
import okhttp3.logging.HttpLoggingInterceptor
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import outcome.Failure
import outcome.Outcome
import java.io.File
import java.io.OutputStream
import java.util.concurrent.TimeUnit

class VideoDownloader(
    private val appContext: Context,
    private val downloadFileProvider: DownloadFileProvider,
    private val environment: Environment2,
    private val repository: VideoRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val logger: AnalyticsTracker
) {
    /**
     * Closes the four streams of one download, each in its own try, so a throwing close is logged
     * and the remaining ones are still closed.
     */
    private inner class CloseStreams(
        private val outputStream: OutputStream,
        private val sink: BufferedSink,
        private val source: BufferedSource,
        private val body: ResponseBody
    ) {
        fun closeAll() {
            try {
                outputStream.close()
            } catch (e: Throwable) {
                logger.setUserId("download", "outputStream.close: ${ErrorFormatter.describeThrowable(e)}")
            }

            try {
                sink.close()
            } catch (e: Throwable) {
                logger.setUserId("download", "sink.close: ${ErrorFormatter.describeThrowable(e)}")
            }

            try {
                source.close()
            } catch (e: Throwable) {
                logger.setUserId("download", "source.close: ${ErrorFormatter.describeThrowable(e)}")
            }

            try {
                body.close()
            } catch (e: Throwable) {
                logger.setUserId("download", "body.close: ${ErrorFormatter.describeThrowable(e)}")
            }
        }
    }

    /**
     * Cookies are keyed by the full URL string, so a request gets only cookies saved for exactly
     * that URL, and each save replaces the earlier list; each client gets its own jar.
     */
    private class InMemoryCookieJar : CookieJar {
        private val cookies: HashMap<String, List<Cookie>> = HashMap()
        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies[url.toString()] ?: emptyList()

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            this.cookies[url.toString()] = cookies
        }
    }

    /**
     * Every client built for a download shares this one cache, which holds up to 50 × 1024 × 1024 =
     * 52,428,800 bytes under cacheDir.
     */
    private val cache by lazy { Cache(File(appContext.cacheDir, "video_download_cache"), 50L * 1024L * 1024L) }

    /**
     * A new client is built for each download, on the shared cache.
     */
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(true)
            .followSslRedirects(true)
            .cookieJar(InMemoryCookieJar())
            .apply {
                if (!environment.isReleaseBuild) {
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS })
                }
            }
            .build()
    }

    private fun buildRequest(url: String): Request {
        return Request.Builder()
            .method("GET", null)
            .url(url)
            .build()
    }

    /**
     * Emits the URL once on success; a non-success result is cast to Outcome.Error and its failure
     * thrown, which fails the whole download flow.
     */
    private fun fetchDownloadUrl(id: String): Flow<String> = flow {
            logger.setScreenName("download", "Fetching DownloadUrl...")

            val result = repository.getDownloadUrl(id)
            if (!result.isSuccess) {
                logger.setUserProperty("download","DownloadUrl Fetch Error")
                throw (result as Outcome.Error<String>).failure
            }
            val url = (result as Outcome.Success<String>).value
            logger.setScreenName("download", "DownloadUrl: $url")
            emit(url)
        }

    /**
     * Reached from download's onEach when 100 arrives, handing the finished file's name and Uri to
     * the media scanner.
     */
    private suspend fun onDownloadSuccess(fileName: String, uri: Uri) {
        logger.setScreenName("download", "SideEffect: onDownloadSuccess")
            downloadFileProvider.triggerMediaScanner(fileName, uri)
    }

    /**
     * Any exception from the call is logged and turned into null, which the retry loop treats like
     * an unsuccessful response.
     */
    private fun executeCall(client: OkHttpClient, request: Request): Response? {
        return try {
            client.newCall(request).execute()
        } catch (e: Throwable) {
            logger.setUserProperty(
                "download",
                "OkHttpClient.execute error: ${ErrorFormatter.describeThrowable(e)}"
            )

            null
        }
    }

    /**
     * The channel stays open after copying until close() or cancellation; then awaitClose closes
     * the streams.
     */
    private fun startDownloading(
        client: OkHttpClient,
        request: Request,
        fileUri: Uri
    ): Flow<Int> {
        logger.setScreenName("download", "Start Downloading..")

        return callbackFlow {
            var response: Response? = null

            logger.setScreenName("download", "Call Api")

            // After each failed attempt, the third included, it waits 3000 × attempt ms, i.e. 3, 6
            // and 9 seconds, 18 seconds in all when every attempt fails.
            for (attempt in 1..3) {
                response = executeCall(client = client, request = request)
                if (response?.isSuccessful == true) {
                    logger.setScreenName("download", "Api Success")
                    break
                }
                // An unsuccessful response is closed before the next attempt replaces it.
                response?.closeQuietly()

                logger.setScreenName("download", "Api Retry in ${attempt * 3} seconds...")

                delay(3000L * attempt)
            }

            // response holds the last attempt, and an unsuccessful one was already closed in the
            // loop.
            if (response == null || !response.isSuccessful){
                logger.setUserProperty("download", "Response = null || NotSuccessful")
                throw Failure.DownloadError(Throwable("Response = null"))
            }
            // A failure above has thrown; yield stops here too if the collector has cancelled
            yield()

            val body = response.body
            if(body == null) {
                response.closeQuietly()
                logger.setUserId(
                    "download", "ResponseBody = null")

                throw Failure.DownloadError(Throwable("ResponseBody = null"))
            }
            yield()

            // On a null stream the response is closed before failing, as with a null body.
            val out = fileUri.getOutputStream(appContext)
            if(out == null) {
                response.closeQuietly()
                logger.setUserId("download", "outputStream = null")
                throw Failure.DownloadError(Throwable("outputStream = null"))
            }
            yield()

            val sink = out.sink().buffer()
            val source = body.source()

            // contentLength is -1 when no length is known; percentages can't be computed then, so
            // -1 is sent before copying and 100 after it.
            val totalBytes = body.contentLength()
            var lastProgress = -1
            var totalWritten = 0L
            var pendingBytes = 0L
            // 200 × 1024 = 204,800 bytes may build up before an explicit flush.
            val flushThreshold = 200 * 1024L // 200 KB

            if (totalBytes == -1L && !isClosedForSend) {
                trySend(-1)
            }

            logger.setScreenName("download", "Write to OutputStream..")
            try {
                var bytesRead = 0L
                // Reads up to 8 × 1024 = 8,192 bytes straight into the sink's buffer; read returns
                // -1 at the end of the body.
                while (source.read(sink.buffer, 8L * 1024L).also { bytesRead = it } != -1L) {
                    // After this break the code below still flushes, closes the channel and
                    // reaches awaitClose.
                    if (!isActive || isClosedForSend) break

                    totalWritten += bytesRead
                    pendingBytes += bytesRead

                    sink.emitCompleteSegments()

                    if (pendingBytes >= flushThreshold) {
                        sink.flush()
                        pendingBytes = 0L
                    }

                    if (totalBytes != -1L) {
                        // Computed in Long before toInt: 512,000 of 2,048,000 bytes gives
                        // 51,200,000 / 2,048,000 = 25. Only changed values are sent, so at most 0
                        // through 100.
                        val progressValue = (totalWritten * 100 / totalBytes).toInt()
                        if (progressValue != lastProgress) {
                            if (!isClosedForSend) trySend(progressValue)
                            lastProgress = progressValue
                        }
                    }
                }

                logger.setScreenName("download","..Wrote to OutputStream")
                sink.flush()
            } catch (e: Throwable) {
                // A failed read or write ends the download here, so the streams are closed first.
                CloseStreams(out, sink, source, body).closeAll()
                // Rethrown so the flow fails; awaitClose is not reached on this path.
                throw e
            }
            // With a known length the loop has already sent 100 once totalWritten equals
            // totalBytes; this covers the unknown-length case so onDownloadSuccess still runs.
            if (totalBytes == -1L && !isClosedForSend) {
                    trySend(100)
                }

                logger.setScreenName("download", "Close Downloader")
                // Closing the channel completes the flow for the collector, after which the
                // awaitClose block closes the streams.
                close()


            awaitClose {
                CloseStreams(out, sink, source, body).closeAll()
            }
        }
    }

    /**
     * conflate lets a slow collector skip straight to the latest percentage.
     */
    fun download(id: String, fileName: String, fileUri: Uri): Flow<Int> {
        return fetchDownloadUrl(id)
            .flowOn(dispatcherProvider.io)
            .flatMapLatest { url ->
                startDownloading(createClient(), buildRequest(url), fileUri)
                    .flowOn(dispatcherProvider.io)
                    .conflate()
            }
            .flowOn(dispatcherProvider.io)
            .onEach { progress -> if (progress == 100) onDownloadSuccess(fileName, fileUri) }
            .flowOn(dispatcherProvider.io)
            .onStart {
                // Emitted before the URL lookup starts; onStart sits after onEach, so this -1
                // never passes through onEach.
                emit(-1)
            }
    }
}
