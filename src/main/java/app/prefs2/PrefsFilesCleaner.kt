package app.prefs2

import android.content.Context
import app.files.deleteIfExists as deleteFile
import java.io.File

// Deletes every shared preferences file whose path contains none of the names in [except]
fun clearSharedPrefs(context: Context, except: List<String>) {
    // Without a parent directory nothing is deleted.
    val dataDir = context.filesDir.parentFile ?: return
    File(dataDir.absolutePath + File.separator + "shared_prefs").listFiles()?.forEach {
        when {
            except.isEmpty() -> it.deleteFile()
            // Case-insensitive substring match on the full path: keeping "bprfs" also keeps
            // "x.hbprfs.xml".
            !except.any { name -> it.absolutePath.contains(name, ignoreCase = true) } -> it.deleteFile()
        }
    }
}
