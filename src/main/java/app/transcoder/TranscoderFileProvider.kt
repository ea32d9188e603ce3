package app.transcoder

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.files.FileUriProvider
import app.files.deleteIfExists
import java.io.File

/**
 * Where TranscodeVideo writes: one file in the app's cache, replaced by each transcode and deleted
 * after its upload.
 */
class TranscoderFileProvider(
    private val appContext: Context,
    private val fileUriProvider: FileUriProvider,
    private val logger: AnalyticsTracker
) {

    val transcodedFile: File
        get() = File(File(appContext.cacheDir, "transcoder"), "transcoded.mp4")

    /** A content URI through the app's FileProvider; a file URI where the provider refuses. */
    fun getTranscodedUri(): Uri = fileUriProvider.toUri(transcodedFile) ?: Uri.fromFile(transcodedFile)

    fun deleteLastTranscodedVideo() {
        val deleted = transcodedFile.deleteIfExists()
        logger.logEvent("transcoded_video_deleted", mapOf("deleted" to deleted))
    }
}
