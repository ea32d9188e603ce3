/*
 * Downloads a video into shared storage and publishes either progress or a renderable failure on
 * one shared flow. startDownloading stores the destination URI that resolveVideoUri reads, so
 * resolveVideoUri yields null until a download has set it.
 */
package app.download

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.FileUriProvider
import app.files.toFile
import app.media.DownloadFileProvider
import app.media.VideoDownloader
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import outcome.Failure
import outcome.toFailure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DownloadViewModel(
    private val appContext: Context,
    private val downloadVideo: VideoDownloader,
    private val downloadFileProvider: DownloadFileProvider,
    private val fileHelper: FileUriProvider
) : ViewModel(), ErrorRenderer {

    /**
     * Destination of the most recent attempt; each start overwrites it, with null when no URI is
     * available.
     */
    private var videoUri: Uri? = null

    /**
     * With no replay or buffer, values emitted while nothing collects are lost, and emit waits for
     * active collectors.
     */
    val progressFlow = MutableSharedFlow<LoadState<Int>>()

    fun resolveVideoUri(): Uri? {
        return videoUri?.let {
            when {
                // File-scheme URIs go through the file helper; other schemes, such as content, are
                // returned unchanged.
                it.scheme?.startsWith("file") == true -> fileHelper.toUri(it.toFile())
                else -> it
            }
        }
    }

    fun startDownloading(tag: String, id: String) {
        viewModelScope.launch {
            // Exceptions from naming, URI lookup or the download itself all end up in onFailure.
            kotlin.runCatching {
                downloadFileProvider.buildFileName(tag, id).let { fileName ->
                    videoUri = downloadFileProvider.getSharedStorageUri(fileName)
                    videoUri?.let { videoUri ->
                        downloadVideo.download(id, fileName, videoUri).collect {
                            progressFlow.emit(LoadState.Success(it))
                        }
                    } ?: throw Failure.Unknown(Throwable("Uri is null"))
                }
            }.onFailure {
                val failure = it.toFailure()
                progressFlow.emit(LoadState.Failure(failure, createErrorRenderOption(appContext, failure)))
            }
        }
    }
}
