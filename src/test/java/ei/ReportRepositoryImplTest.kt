/*
 * Checks the retry rules of ReportRepositoryImpl's three requests: blocking a video, blocking a
 * user and reporting a video. The fake ReportApi records the virtual time of each call and throws
 * the next queued throwable. run() launches a call on Main and idles the looper for 20 virtual
 * seconds so every retry delay passes. gaps() turns the recorded times into the waits between
 * calls.
 */
package ei

import android.os.Looper
import android.os.SystemClock
import app.analytics.LogAnalyticsTracker
import app.core.DispatcherProvider
import app.report.ReportRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import model.ReportVideoType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import outcome.Failure
import outcome.Outcome
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.time.Duration

/** The retry rules, on the main looper's clock: the api fails with each call's throwable from [answers]. */
@RunWith(RobolectricTestRunner::class)
class ReportRepositoryImplTest {
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * An empty queue makes the call succeed.
     */
    private val answers = ArrayDeque<Throwable>()
    private val calls = mutableListOf<Long>()
    private val api = object : ReportApi {
        override suspend fun report(request: ReportRequest) {
            calls += SystemClock.uptimeMillis()
            answers.removeFirstOrNull()?.let { throw it }
        }
    }
    /**
     * Every dispatcher is Main, so the repository's delays run on the looper clock that run()
     * advances.
     */
    private val repository = ReportRepositoryImpl(api, object : DispatcherProvider {
        override val main: MainCoroutineDispatcher get() = Dispatchers.Main
        override val io get() = Dispatchers.Main
        override val default get() = Dispatchers.Main
    }, LogAnalyticsTracker())

    private fun run(call: suspend () -> Outcome<Unit>): Outcome<Unit> {
        var result: Outcome<Unit>? = null
        calls.clear()
        CoroutineScope(Dispatchers.Main).launch { result = call() }
        // 20 s covers the 2 + 4 s of waits with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        return result!!
    }

    private fun gaps() = calls.zipWithNext { a, b -> b - a }

    @Test
    fun eachRequestIsTriedThreeTimesTwoThenFourSecondsApartAndAnExpiredTokenEndsAtOnce() {
        for (call in listOf<suspend () -> Outcome<Unit>>(
            { repository.blockVideo("v", listOf("a")) },
            { repository.blockUser("v", listOf("a")) },
            { repository.reportVideo("v", listOf("a"), null, ReportVideoType.Spam) },
        )) {
            // Five failures, more than three tries can use, so every attempt fails and the outcome
            // is Cancelled.
            repeat(5) { answers += IOException("down") }
            assertEquals(Outcome.Error<Unit>(Failure.Cancelled), run(call))
            // Three calls: 2 s after the first, 4 s after the second, then no more.
            assertEquals(listOf(2000L, 4000L), gaps())
            // Clears the two failures the three tries left unused.
            answers.clear()

            answers += IOException("down")
            // One failure, then success on the second try after 2 s.
            assertEquals(Outcome.Success(Unit), run(call))
            assertEquals(listOf(2000L), gaps())

            answers += IOException("down")
            // A 401 on the second try ends the request at once as Timeout, so the third queued
            // failure is never reached.
            answers += HttpException(Response.error<Unit>(401, "".toResponseBody()))
            answers += IOException("down")
            assertEquals(Outcome.Error<Unit>(Failure.Timeout), run(call))
            assertEquals(2, calls.size)
            // Drops that unused IOException so the next request starts with an empty queue.
            answers.clear()
        }
    }
}
