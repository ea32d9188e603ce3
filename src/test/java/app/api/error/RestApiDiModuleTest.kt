package app.api.error

import apiserver.ApiServer
import app.data.ProfileApi
import app.search2.VideoApi
import com.google.firebase.auth.FirebaseAuth
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import okhttp3.OkHttpClient
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import outcome.Failure
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.Path
import uploads.Profile
import java.util.concurrent.CompletableFuture

/** The API client stack as XvApplication's Koin builds it, with the guest's token, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RestApiDiModuleTest {
    private val server = ApiServer.start().also { System.setProperty("app.api.base.url", it.baseUrl) }
    private val auth = FirebaseAuth.getInstance()
    private var refreshes = 0
    private var refuseFreshTokens = false

    /** Not the app's: a call whose answer has no body, read through the app's Retrofit. */
    private interface Deletion {
        @DELETE("profile/videos/{id}")
        fun delete(@Path("id") id: String): Call<Profile>
    }

    @After
    fun stop() {
        refuseFreshTokens = false
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    /** Runs [block] off the main thread, as the app's calls run, while the main looper (where the token tasks answer) runs. */
    private fun <T> call(block: suspend () -> T): Result<T> {
        val result = CompletableFuture.supplyAsync { runCatching { runBlocking { block() } } }
        while (!result.isDone) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
        return result.get()
    }

    @Test
    fun callsCarryTheTokenA401RefreshesItOnceEmptyBodyIsNullErrorBodyIsApiError() {
        val uid = auth.signInAnonymously().result.user!!.uid
        auth.addIdTokenListener { signedIn ->
            refreshes++
            if (refuseFreshTokens) server.revoke(signedIn.currentUser!!.getIdToken(false).result.token!!)
        }
        val koin = GlobalContext.get()
        val mine = server.addClip(uid, "cat", 2, listOf(1), byteArrayOf(1))
        server.addClip("bob", "dog", 2, listOf(1), byteArrayOf(2))
        val profiles = koin.get<ProfileApi>()
        assertEquals(listOf(mine.id), call { profiles.getMyVideos() }.getOrThrow().videos.map { it.id })

        // An expired token: one fresh token, and the call goes again with it.
        server.revokeSeenTokens()
        val before = refreshes
        assertEquals(1, call { profiles.getMyVideos() }.getOrThrow().totalVideos)
        assertEquals(before + 1, refreshes)

        val deletion = koin.get<Retrofit>(named("api")).create(Deletion::class.java)
        val deleted = call { deletion.delete(mine.id).execute() }.getOrThrow()
        assertEquals(200 to null, deleted.code() to deleted.body())
        assertEquals(listOf("bob"), server.clips().map { it.owner })

        val videos = koin.get<VideoApi>()
        val missing = call { videos.downloadVideo("gone") }.exceptionOrNull()!!
        assertEquals(Failure.ApiError("No video gone", "not_found"), missing.toAppError())

        // The fresh token refused too: no second refresh, the 401 reaches the caller.
        refuseFreshTokens = true
        server.revokeSeenTokens()
        val last = refreshes
        assertEquals(Failure.Timeout, call { profiles.getMyVideos() }.exceptionOrNull()!!.toAppError())
        assertEquals(last + 1, refreshes)

        // The api and upload clients each keep their own cache folder.
        val caches = listOf("api_okhttp", "upload_api_okhttp").map { koin.get<OkHttpClient>(named(it)).cache!!.directory }
        assertEquals(2, caches.distinct().size)
    }
}
