package apiserver

import app.api.SearchTagRequest
import app.api.SearchVideoRequest
import app.report.ReportRequest
import app.search2.VideoApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ei.ReportApi
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.channels.Channels
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.TextTrackImpl
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The app's Retrofit interfaces against the API server stand-in, from inside Robolectric's sandbox. */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {
    private val server = ApiServer.start()
    private val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private var token = "alice.1"

    /** Adds the token as the app's authorization interceptor does, unless the call opts out. */
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder()
        if (chain.request().header("AuthorizationIgnore") != null) request.removeHeader("AuthorizationIgnore")
        else request.header("Authorization", "Bearer $token")
        chain.proceed(request.build())
    }.build()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(json)).client(http).build()

    @After
    fun stop() = server.stop()

    /** A small real MP4 of one text track lasting [ms]. */
    private fun clip(ms: Long): ByteArray {
        val track = TextTrackImpl().apply { subs += TextTrackImpl.Line(0, ms, "clip") }
        val out = ByteArrayOutputStream()
        DefaultMp4Builder().build(Movie().apply { addTrack(track) }).writeContainer(Channels.newChannel(out))
        return out.toByteArray()
    }

    private fun call(method: String, url: String, body: String? = null): Response =
        http.newCall(Request.Builder().url(url).method(method, body?.toRequestBody("application/json".toMediaType())).build()).execute()

    private fun map(response: Response) = response.use { json.adapter(Map::class.java).fromJson(it.body!!.string())!! }

    private fun upload(tags: String, gender: Int, moods: String, bytes: ByteArray) {
        val url = map(call("POST", server.baseUrl + "upload/video", """{"tags":"$tags","gender":$gender,"emoji":$moods}"""))["url"] as String
        val put = Request.Builder().url(url).header("AuthorizationIgnore", "true").put(bytes.toRequestBody("video/mp4".toMediaType()))
        assertEquals(200, http.newCall(put.build()).execute().use { it.code })
    }

    /** The length in ms of the MP4 served at [link]. */
    private fun duration(link: String): Long {
        val file = File.createTempFile("merged", ".mp4")
        call("GET", link).use {
            assertEquals("video/mp4", it.header("Content-Type"))
            file.writeBytes(it.body!!.bytes())
        }
        return MovieCreator.build(file.path).tracks.single().duration
    }

    @Test
    fun uploadsAreSearchedJoinedServedReportedListedAndDeleted() = runBlocking {
        upload("cat, dog", 1, "[2]", clip(1000))
        upload("#cat", 2, "null", clip(2000))
        token = "bob.1"
        upload("catfish", 1, "[2]", clip(500))
        token = "alice.2"
        val videos = retrofit.create(VideoApi::class.java)

        assertEquals(listOf("cat", "catfish"), videos.searchTags(SearchTagRequest("CAT")))

        val merged = videos.mergeVideos(SearchVideoRequest(listOf("cat"), null, null))
        assertEquals("${server.baseUrl}${merged.id}?extension=mp4", merged.shareLink)
        assertEquals(merged.link, videos.downloadVideo(merged.id).url)
        assertEquals(3000L, duration(merged.link))
        val filtered = videos.mergeVideos(SearchVideoRequest(listOf("CAT", "catfish"), 1, listOf(2, 3)))
        assertEquals(1500L, duration(filtered.link))
        val missing = runCatching { videos.mergeVideos(SearchVideoRequest(listOf("bird"), null, null)) }.exceptionOrNull() as HttpException
        assertEquals(404, missing.code())
        assertEquals("not_found", json.adapter(Map::class.java).fromJson(missing.response()!!.errorBody()!!.string())!!["errorCode"])

        retrofit.create(ReportApi::class.java).report(ReportRequest(merged.id, 3, 1, listOf("cat"), "spam"))
        assertEquals(listOf(ApiServer.Report(merged.id, 3, 1, listOf("cat"), "spam", "alice")), server.reports())

        val profile = map(call("GET", server.baseUrl + "profile/videos"))
        val mine = profile["videos"] as List<*>
        assertEquals(listOf("#cat", "cat, dog"), mine.map { (it as Map<*, *>)["tags"] })
        assertEquals(listOf(2.0, 3.0), listOf(profile["totalVideos"], profile["totalInteractions"]))
        val first = (mine.first() as Map<*, *>)["id"] as String
        token = "bob.1"
        assertEquals(404, call("DELETE", server.baseUrl + "profile/videos/$first").use { it.code })
        token = "alice.3"
        assertEquals(200, call("DELETE", server.baseUrl + "profile/videos/$first").use { it.code })
        assertEquals(1.0, map(call("GET", server.baseUrl + "profile/videos"))["totalVideos"])
    }

    @Test
    fun missingOrRevokedTokenGets401() {
        val search = """{"tag":"cat"}"""
        assertEquals(200, call("POST", server.baseUrl + "video/search", search).use { it.code })
        server.revokeSeenTokens()
        assertEquals(401, call("POST", server.baseUrl + "video/search", search).use { it.code })
        token = "alice.2"
        assertEquals(200, call("POST", server.baseUrl + "video/search", search).use { it.code })
        token = ""
        assertEquals(401, call("POST", server.baseUrl + "video/search", search).use { it.code })
    }
}
