/*
 * Loads the user's uploads profile and deletes videos from it, reporting each operation's progress
 * as LoadState values on shared flows that replay the latest value to new collectors.
 * loadMyUploads caches the fetched Profile in myUploads. deleteVideo calls the delete use case
 * and, on success, patches that cache before emitting the deleted id. Exceptions thrown by either
 * call become failures with a display message instead of escaping the coroutine.
 */
package app.profile

import uploads.Profile
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.DeleteItemUseCase
import app.catalog.GetListUseCase
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import app.core.DispatcherProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import outcome.Outcome
import outcome.toFailure

class ProfileViewModel(
    private val appContext: Context,
    private val getMyUploads: GetListUseCase,
    private val _deleteVideo: DeleteItemUseCase,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel(), ErrorRenderer {

  /**
   * Null until the first successful load, and replaced by updateList after each successful delete
   * of a cached video.
   */
  var myUploads: Profile? = null

  val uploadsState = MutableSharedFlow<LoadState<Unit>>(replay = 1)

  val deleteState = MutableSharedFlow<LoadState<String>>(replay = 1)

  fun deleteVideo(id: String) {
    viewModelScope.launch {
      deleteState.emit(LoadState.Loading())
      try {

        val outcome =
            when (val outcomeDelete = _deleteVideo.deleteItem(id)) {
              is Outcome.Error -> {
                Outcome.Error(outcomeDelete.failure)
              }
              is Outcome.Success -> {
                // Runs before the success is emitted, so deleteState collectors see a list that is
                // already patched and an uploadsState that has already been re-emitted.
                updateList(id)
                Outcome.Success(id)
              }
            }

        deleteState.emit(
            outcome.renderResult {
              createErrorRenderOption(context = appContext, failure = it)
            })
      } catch (e: Throwable) {
        val failure = e.toFailure()
        val displayMessage = createErrorRenderOption(failure = failure, context = appContext)
        deleteState.emit(LoadState.Failure(failure, displayMessage))
      }
    }
  }

  fun loadMyUploads() {
    viewModelScope.launch {
      uploadsState.emit(LoadState.Loading())
      try {
        val outcome =
            when (val pageOutcome = getMyUploads.fetchList()) {
              is Outcome.Success -> {
                myUploads = pageOutcome.value
                Outcome.Success(Unit)
              }
              is Outcome.Error -> {
                Outcome.Error(pageOutcome.failure)
              }
            }
        uploadsState.emit(
            outcome.renderResult {
              createErrorRenderOption(context = appContext, failure = it)
            })
      } catch (e: Throwable) {
        val failure = e.toFailure()
        val displayMessage = createErrorRenderOption(failure = failure, context = appContext)
        uploadsState.emit(LoadState.Failure(failure, displayMessage))
      }
    }
  }

  private suspend fun updateList(id: String) {
    withContext(dispatcherProvider.io) {
      // If nothing is loaded yet or the id is not in the cached list, the cache stays unchanged
      // and uploadsState is not re-emitted.
      val currentProfile = myUploads ?: return@withContext
      val videoToDelete = currentProfile.videos.find { it.id == id } ?: return@withContext

      // Example: 5 videos with 120 interactions, minus a video with 20, gives 4 videos and 100
      // interactions.
      val newCount = currentProfile.totalVideos - 1
      val newTotalInteractions = currentProfile.totalInteractions - videoToDelete.interactions
      val updatedVideos = currentProfile.videos.filterNot { it.id == videoToDelete.id }

      myUploads =
          currentProfile.copy(
              totalVideos = newCount,
              totalInteractions = newTotalInteractions,
              videos = updatedVideos)
      // The state carries only Unit, so collectors must re-read myUploads to get the patched
      // profile.
      uploadsState.emit(LoadState.Success(Unit))
    }
  }
}
