package tagger.api

import android.content.Context
import android.net.Uri
import app.api.error.createRequestBody
import app.api.error.toAppError
import app.files.getSize
import app.tagger.KnownTags
import app.tagger.UploadRepository
import outcome.Outcome
import outcome.Outcome.Failure
import outcome.Outcome.Success
import outcome.mapFailureType
import pf.x_2
import app.tagger.Emoji
import app.tagger.VocalType
import video.upload.VideoUploadRequest

class TaggerRepositoryImpl(
    private val context: Context,
    private val api: TaggerApi
) : UploadRepository {

    override suspend fun uploadUri(uri: Uri, tags: String, vocal: VocalType, emojis: Set<Emoji>?): Outcome<Unit> {

        return try {
            val result = uploadVideoRequest(tags, vocal, emojis)

            // Stop before the file is read when no upload URL was obtained, and pass the failure
            // on.
            if (result is Failure) return result.mapFailureType()

            val url = (result as Success).value
            val file = createRequestBody(
                uri = uri,
                context = context,
                type = x_2.g.b("application/octet-stream"),
                size = getSize(uri, context)
            )

            api.uploadVideo(
                url = url,
                contentType = "video/mp4",
                file = file
            )

            // Tags are recorded only after the upload call returns without throwing.
            KnownTags.names += tags
            Success(Unit)
        } catch (e: Throwable) {
            Failure(toAppError(e))
        }
    }


    private suspend fun uploadVideoRequest(tags: String, vocal: VocalType, emojis: Set<Emoji>?): Outcome<String> {
        return try {
            val request = VideoUploadRequest(
                tags = tags,
                vocal = vocal.number,
                emotions = emojis?.map { it.number }
            )

            val url = api.requestUploadUrl(request)
            Success(url.url)
        } catch (e: Throwable) {
            Failure(toAppError(e))
        }
    }

}
