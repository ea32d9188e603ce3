package app.api.error

import android.content.Context
import android.net.Uri
import app.files.getInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.FileNotFoundException

/**
 * An upload's body: the bytes behind [uri], opened each time OkHttp writes the request. [size] is
 * the content length, -1 when unknown.
 */
fun createRequestBody(uri: Uri, context: Context, type: MediaType?, size: Long): RequestBody =
    object : RequestBody() {
        override fun contentType(): MediaType? = type

        override fun contentLength(): Long = size

        override fun writeTo(sink: BufferedSink) {
            val input = uri.getInputStream(context) ?: throw FileNotFoundException(uri.toString())
            input.source().use { sink.writeAll(it) }
        }
    }
