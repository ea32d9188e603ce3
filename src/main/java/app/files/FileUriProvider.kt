/*
 * Turns a File into a Uri. On Android N and later it goes through a FileProvider whose authority
 * is the package name plus ".file_provider"; on older versions it builds a plain file Uri.
 */
package app.files

import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import app.analytics.AnalyticsTracker
import app.analytics.describeThrowable
import app.core.Environment2

import java.io.File

class FileUriProvider(
    private val appContext: Context,
    private val environment: Environment2,
    private val logger: AnalyticsTracker
) {

    fun toUri(file: File?): Uri? {
        file ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Any failure, for example a path outside the provider's configured roots, is printed,
            // logged with its caller tag and gives null.
            return try {
                FileProvider.getUriForFile(
                    appContext, "${environment.packageName}.file_provider", file
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                logger.logException(
                    "file", mapOf(
                        "exception" to describeThrowable(e),
                        "caller" to "toUriWithFileProvider",
                    )
                )
                null
            }
        } else {
            return Uri.fromFile(file)
        }
    }

}
