/*
 * Opens URIs through the ContentResolver, turning FileNotFoundException into null so callers can
 * fall back from one way of opening to the next. getSize reads an asset descriptor's length first
 * and only then queries OpenableColumns.SIZE, with -1 meaning unknown. The stream helpers wrap
 * descriptors in auto-close streams, so closing the stream releases the descriptor.
 */
package app.files

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns

import androidx.core.net.toFile as toJavaFile

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Only FileNotFoundException becomes null; any other exception type reaches the caller.
 */
fun openAssetFileDescriptor(context: Context, uri: Uri, mode: String): AssetFileDescriptor? {
    return try {
        context.contentResolver.openAssetFileDescriptor(uri, mode)
    } catch (e: FileNotFoundException) {
        null
    }
}

fun openInputStream(context: Context, uri: Uri): InputStream? {
    return try {
        context.contentResolver.openInputStream(uri)
    } catch (e: FileNotFoundException) {
        null
    }
}

fun openParcelFileDescriptor(context: Context, uri: Uri, mode: String): ParcelFileDescriptor? {
    return try {
        context.contentResolver.openFileDescriptor(uri, mode)
    } catch (e: FileNotFoundException) {
        null
    }
}

internal fun Uri.getSize(context: Context): Long {
    // A length of -1 from the descriptor falls through to the query below, just like a missing
    // descriptor does.
    val fdSize = openAssetFileDescriptor(context, this, "r")
        ?.use { afd -> afd.length }
        ?: -1
    if (fdSize != -1L) {
        return fdSize
    }

    // Only content schemes are queried, so a file URI without a descriptor length gives -1.
    if (this.scheme?.startsWith("content") == true) {
        return context.contentResolver.query(
            /* uri = */ this,
            /* projection = */ arrayOf(OpenableColumns.SIZE),
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* sortOrder = */ null
        )?.use { cursor ->
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (sizeIndex == -1) {
                return@use -1L
            }
            // The result of moveToFirst is not checked; on an empty cursor getLong throws, and
            // runCatching turns that into -1.
            cursor.moveToFirst()
            runCatching { cursor.getLong(sizeIndex) }.getOrDefault(-1L)
        } ?: -1
    }
    return -1
}

@Throws(IOException::class)
internal fun Uri?.getInputStream(context: Context): InputStream? {
    if (this == null) {
        return null
    }

    // try afd, then stream, then pfd
    var inputStream: InputStream? = openAssetFileDescriptor(context, this, "r")
        ?.let { afd -> AssetFileDescriptor.AutoCloseInputStream(afd) }
    if (inputStream == null) {
        inputStream = openInputStream(context, this)
    }
    if (inputStream == null) {
        inputStream = openParcelFileDescriptor(context, this, "r")
            ?.let { pfd -> ParcelFileDescriptor.AutoCloseInputStream(pfd) }
    }
    return inputStream
}

internal fun Uri?.toFile(): File? {
    if (this == null) return null
    // A failed conversion, such as one for a non-file scheme, gives null instead of an exception.
    return runCatching {
        this.toJavaFile()
    }.getOrNull()
}

internal fun Uri?.getOutputStream(context: Context): OutputStream? {
    if (this == null) {
        return null
    }
    // A file URI skips the resolver and opens the file directly; FileOutputStream truncates any
    // existing content.
    if (this.scheme?.startsWith("file") == true) {
        return runCatching {
            FileOutputStream(this.toJavaFile())
        }.getOrNull()
    }

    // No stream is returned for android.resource URIs.
    if (this.scheme?.startsWith("android.resource") == true) {
        return null
    }

    return when {
        // Only the "media" authority uses the resolver's own output stream; every other URI tries
        // an asset descriptor and then a parcel descriptor, both in mode "w".
        this.authority == "media" -> {
            runCatching {
                context.contentResolver.openOutputStream(this, "w")
            }.getOrNull()
        }
        else -> runCatching {
            openAssetFileDescriptor(context, this, "w")
                ?.let { afd -> AssetFileDescriptor.AutoCloseOutputStream(afd) }
                ?: openParcelFileDescriptor(context, this, "w")
                    ?.let { pfd -> ParcelFileDescriptor.AutoCloseOutputStream(pfd) }
        }.getOrNull()
    }

}
