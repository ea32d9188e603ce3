/*
 * Uploads a video in two steps: it asks the API for an upload URL built from the tags, vocal type
 * and emojis, then PUTs the file's bytes to that URL. A failure in either step comes back as an
 * Error outcome instead of a thrown exception. On success the tags string is added to
 * KnownTags.names.
 */
package tagger.api

import android.content.Context
import android.net.Uri
import app.api.error.createRequestBody
import app.api.error.toAppError
import app.files.getSize
import app.tagger.KnownTags
import app.tagger.UploadRepository
import outcome.Outcome
import outcome.Outcome.Error
import outcome.Outcome.Success
import outcome.mapFailureType
import okhttp3.MediaType.Companion.toMediaType
import app.tagger.Emoji
import app.tagger.VocalType
import video.upload.VideoUploadRequest

class TaggerRepositoryImpl(
    private val context: Context,
    private val api: TaggerApi
) : UploadRepository {

    override suspend fun upload(uri: Uri, tags: String, vocal: VocalType, emojis: Set<Emoji>?): Outcome<Unit> {

        return try {
            val result = uploadVideoRequest(tags, vocal, emojis)

            // A failed URL request ends here, so no file body is built or sent.
            if (result is Error) return result.mapFailureType()

            val url = (result as Success).value
            val file = createRequestBody(
                uri = uri,
                context = context,
                type = "application/octet-stream".toMediaType(),
                size = uri.getSize(context)
            )

            api.uploadVideo(
                url = url,
                contentType = "video/mp4",
                file = file
            )

            // Reached only after the PUT returns without throwing.
            KnownTags.names += tags
            Success(Unit)
        } catch (e: Throwable) {
            Error(e.toAppError())
        }
    }


    private suspend fun uploadVideoRequest(tags: String, vocal: VocalType, emojis: Set<Emoji>?): Outcome<String> {
        return try {
            // A null emoji set gives a null emoji list, not an empty one.
            val request = VideoUploadRequest(
                tags = tags,
                gender = vocal.number,
                emoji = emojis?.map { it.number }
            )

            val url = api.requestUploadUrl(request)
            Success(url.url)
        } catch (e: Throwable) {
            Error(e.toAppError())
        }
    }

}
