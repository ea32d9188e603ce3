package recorder

import android.content.Context
import app.files.deleteIfExists
import java.io.File

/**
 * Where the recorder screen records: one file in the app's cache, replaced by each recording and
 * deleted after an upload.
 */
class RecorderFileProvider(private val appContext: Context) {

    /** The file the next recording goes into; its folder is made if missing. */
    val recordingFile: File
        get() = File(appContext.cacheDir, "recorder").apply { mkdirs() }.resolve("recording.mp4")

    fun deleteLastRecording() {
        recordingFile.deleteIfExists()
    }
}
