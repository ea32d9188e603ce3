/*
 * Names a downloaded video, finds it a place in shared storage, and makes file-based saves visible
 * to the media index. buildFileName makes the name. getSharedStorageUri turns it into a MediaStore
 * content URI (API 29 and up, going by environment.sdkVersion) or a file URI under the public
 * Movies folder. triggerMediaScanner then takes that URI and scans it only when it is file-based.
 * Both suspending methods do their storage work on the IO dispatcher and report results to the
 * analytics tracker.
 */
package app.media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toFile
import app.analytics.AnalyticsTracker
import app.analytics.describeThrowable
import app.core.DispatcherProvider
import app.core.Environment2
import java.io.File
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.withContext

class DownloadFileProvider(
    private val appContext: Context,
    private val environment: Environment2,
    private val dispatcherProvider: DispatcherProvider,
    private val logger: AnalyticsTracker,
) {
    private val maxNameLength = 127
    private val padLength = 38
    private val partLength = 5
    /**
     * Room left for the tag: 127 - 38/2 - 5 = 127 - 19 - 5 = 103 characters.
     */
    private val tagLength = maxNameLength - padLength / 2 - partLength
    private val folderName = "VideoApp"
    private val relativePath = "Movies/VideoApp"

    /**
     * Builds tag.random.idHalf.mp4. The random part lies in 1..50000 inclusive, so the same
     * arguments usually give different names. With tag "clip" and id "abcdefg" (7/2 = 3 characters
     * kept), the result looks like clip.4211.abc.mp4.
     */
    fun buildFileName(
        tag: String,
        id: String,
    ) = buildString {
        append(tag.take(tagLength))
        append(".")
        append(Random.nextInt(1..50000))
        append(".")
        append(id.take(id.length / 2))
        append(".mp4")
    }

    suspend fun getSharedStorageUri(fileName: String): Uri? = withContext(dispatcherProvider.io) {
        var uri: Uri? = null
        try {
            // Picks the branch by environment.sdkVersion. The inner test reads
            // Build.VERSION.SDK_INT itself, so VOLUME_EXTERNAL_PRIMARY, added in API 29, is only
            // touched on such devices.
            if (environment.sdkVersion >= Build.VERSION_CODES.Q) {
                uri = appContext.contentResolver.insert(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Video.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        )
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    },
                    ContentValues().apply {
                        put(
                            MediaStore.Video.Media.DISPLAY_NAME,
                            fileName
                        )
                        put(
                            MediaStore.Video.Media.RELATIVE_PATH,
                            relativePath
                        )
                        put(
                            MediaStore.Video.Media.MIME_TYPE,
                            "video/*"
                        )
                    }
                )
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES
                )
                val sharedDir = File(dir, folderName)
                // A failed mkdirs is ignored: the URI is built either way, and no file is created
                // here.
                runCatching { sharedDir.mkdirs() }
                uri = Uri.fromFile(File(sharedDir, fileName))
            }
        } catch (e: Throwable) {
            // A failure on either branch is reported with the throwable's description and yields
            // null instead of propagating.
            logger.setUserId("download", "getSharedStorageUri: ${e.describeThrowable()}")
            uri = null
        }
        logger.setScreenName("download", "getSharedStorageUri:$uri")
        uri
    }

    suspend fun triggerMediaScanner(fileName: String, uri: Uri) {
        // Only file: URIs, from the pre-API-29 branch, are scanned; content URIs are left alone.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            logger.setScreenName("download", "MediaScanner Triggered")
            withContext(dispatcherProvider.io) {
                // If the URI can't be turned into a File, the error is reported and no scan runs.
                val file: File? = runCatching { uri.toFile() }.getOrElse {
                    logger.setUserId("download", "MediaScanner Error: ${it.describeThrowable()}")
                    null
                }
                if (file != null) {
                    MediaScannerConnection.scanFile(
                        appContext, arrayOf(file.absolutePath), arrayOf("video/*"), null
                    )
                }
            }
        }
    }

}
