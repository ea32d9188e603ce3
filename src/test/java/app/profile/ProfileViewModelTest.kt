/*
 * Tests ProfileViewModel against an in-memory CatalogRepository whose delete and list answers can
 * be swapped between calls. load() fetches the list and waits for uploadsState to settle. Deleting
 * a listed video removes it from myUploads and takes its interactions off the totals, while an
 * unlisted id leaves them. Failures keep the cached profile and carry a snackbar message.
 * settled() idles the main looper and rereads a state flow until it leaves Loading.
 */
package app.profile

import android.os.Looper
import app.catalog.CatalogRepository
import app.catalog.DeleteItemUseCase
import app.catalog.GetListUseCase
import app.environment2.DispatcherProviderImpl
import app.model.VideoItem
import app.render.error.LoadState
import app.render.error.UiMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import outcome.Failure
import outcome.Outcome
import uploads.Profile

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * The last VideoItem values, 12 and 5, are the interactions that a delete subtracts.
     */
    private val videos = listOf(VideoItem("a", "la", "", "cat", 12), VideoItem("b", "lb", "", "dog", 5))
    /**
     * Both answers are mutable vars, so a test can switch to a failure part of the way through.
     */
    private var deleteAnswer: Outcome<Unit> = Outcome.Success(Unit)
    private var listAnswer: () -> Outcome<Profile> = { Outcome.Success(Profile(videos, 2, 50)) }
    private val repository = object : CatalogRepository {
        override suspend fun deleteItem(id: String) = deleteAnswer
        override suspend fun fetchList() = listAnswer()
    }
    /**
     * Real dispatchers: the work may finish off the main thread, so settled() sleeps between its
     * reads.
     */
    private val model = ProfileViewModel(RuntimeEnvironment.getApplication(), GetListUseCase(repository),
        DeleteItemUseCase(repository), DispatcherProviderImpl())

    private fun <T> settled(flow: kotlinx.coroutines.flow.Flow<LoadState<T>>): LoadState<T> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = runBlocking { flow.first() }
            // Returns the first state that is not Loading; 200 rounds of 5 ms give about a second.
            if (state !is LoadState.Loading) return state
            Thread.sleep(5)
        }
        throw AssertionError("Still loading")
    }

    private fun load() {
        model.loadMyUploads()
        assertEquals(LoadState.Success(Unit), settled(model.uploadsState))
    }

    @Test
    fun deleteDropsTheVideoAndItsInteractionsOnlyWhenListed() {
        load()
        model.deleteVideo("a")
        assertEquals(LoadState.Success("a"), settled(model.deleteState))
        // Deleting a drops its 12 interactions: the totals go from 2 and 50 to 1 and 38.
        assertEquals(Profile(videos.drop(1), 1, 38), model.myUploads)

        // The server deleted a video the cached list doesn't hold: the totals stay.
        model.deleteVideo("zzz")
        assertEquals(LoadState.Success("zzz"), settled(model.deleteState))
        assertEquals(Profile(videos.drop(1), 1, 38), model.myUploads)
    }

    @Test
    fun failuresKeepTheListAndCarryTheirMessage() {
        load()
        // The ApiError's message becomes the snackbar's text.
        val refused = Failure.ApiError("No upload a of yours", "not_found")
        deleteAnswer = Outcome.Error(refused)
        model.deleteVideo("a")
        val failed = settled(model.deleteState) as LoadState.Failure<*>
        assertEquals(refused, failed.error)
        assertEquals("No upload a of yours", (failed.renderOption as UiMessage.SnackbarMessage).model.message.text)
        // A refused delete leaves the cached list and totals as loaded.
        assertEquals(Profile(videos, 2, 50), model.myUploads)

        val broken = IllegalStateException("broken")
        // A throwing fetch is reported as Failure.Unknown wrapping the same exception.
        listAnswer = { throw broken }
        model.loadMyUploads()
        val loadFailed = settled(model.uploadsState) as LoadState.Failure<*>
        assertEquals(Failure.Unknown(broken), loadFailed.error)
        assertTrue(loadFailed.renderOption is UiMessage.SnackbarMessage)
        assertEquals(Profile(videos, 2, 50), model.myUploads)
    }
}
