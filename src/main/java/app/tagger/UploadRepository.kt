/*
 * Contract for uploading a URI with its tags, vocal type and optional emojis.
 */
package app.tagger

import android.net.Uri
import outcome.Outcome

interface UploadRepository {
    suspend fun upload(
        uri: Uri,
        tags: String,
        vocal: VocalType,
        emojis: Set<Emoji>?,
    ): Outcome<Unit>
}
