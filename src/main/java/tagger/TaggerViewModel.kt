package tagger

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import app.tagger.DefaultEmojis
import app.tagger.Emoji
import app.tagger.UploadUriContent
import app.tagger.VocalType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The tagger screen's state: the moods it offers and the progress of an upload, as LoadState values
 * (Loading, then Success or Failure with the message chosen to show it).
 */
class TaggerViewModel(
    private val appContext: Context,
    private val uploadUriContent: UploadUriContent,
    defaultEmojis: DefaultEmojis,
) : ViewModel(), ErrorRenderer {

    val moods: Set<Emoji> = defaultEmojis.defaultEmojis()

    private val _uploadStatus = MutableSharedFlow<LoadState<Unit>>(extraBufferCapacity = 1)
    val uploadStatus: Flow<LoadState<Unit>> = _uploadStatus

    fun upload(uri: Uri, tags: String, vocal: VocalType, moods: List<Emoji>) {
        viewModelScope.launch {
            _uploadStatus.emit(LoadState.Loading())
            // Failures come back as an Outcome: the repository turns a thrown error into one.
            val outcome = uploadUriContent(uri, tags, vocal, moods.toSet())
            _uploadStatus.emit(outcome.renderResult { createErrorRenderOption(appContext, it) })
        }
    }
}
