/*
 * Validates upload input, uploads it through the repository, then cleans up local media. invoke
 * first runs validateInputs, which uses the Validator helpers requireNotBlank and requireOneOf;
 * any failure returns a validation error before tracking or uploading. Otherwise it logs
 * upload_start, passes the same arguments to UploadRepository.upload and returns that outcome
 * unchanged.
 */
package app.tagger

import android.net.Uri
import app.analytics.EventTracker
import app.transcoder.TranscoderFileProvider
import outcome.Failure
import outcome.Outcome
import recorder.RecorderFileProvider
import validation.InvalidOutcomes
import validation.Validator
import validation.ValidationOutcome
import validation.ValidationTag

class UploadUriContent(
    private val repository: UploadRepository,
    private val recorderFileProvider: RecorderFileProvider,
    private val transcoderFileProvider: TranscoderFileProvider,
    private val tracker: EventTracker
) : Validator {

    /**
     * Checks every field rather than stopping at the first failure, so one error can report both;
     * each failing field adds one InvalidOutcomes with a single type, and an empty list means all
     * input passed.
     */
    private fun validateInputs(tags: String, vocal: VocalType): List<InvalidOutcomes> {
        val invalidOutcomes = mutableListOf<InvalidOutcomes>()
        
        // Validate tags
        when (val result = requireNotBlank(ValidationTag.Tags, tags)) {
            is ValidationOutcome.Invalid -> {
                invalidOutcomes += InvalidOutcomes(
                    tag = result.tag,
                    types = listOf(result.type)
                )
            }
            else -> Unit
        }
        
        // Validate vocal type
        when (val result = requireOneOf(
            tag = ValidationTag.Vocal,
            input = vocal,
            choices = VocalType.validChoices()
        )) {
            is ValidationOutcome.Invalid -> {
                invalidOutcomes += InvalidOutcomes(
                    tag = result.tag,
                    types = listOf(result.type)
                )
            }
            else -> Unit
        }
        
        return invalidOutcomes
    }

    suspend operator fun invoke(
        uri: Uri,
        tags: String,
        vocal: VocalType,
        emojis: Set<Emoji>?,
    ): Outcome<Unit> {
        val invalidOutcomes = validateInputs(tags, vocal)
        if (invalidOutcomes.isNotEmpty()) return Outcome.Error(Failure.Validation(invalidOutcomes))
        // A null emoji set counts as 0; for example tags "rock jazz" with two emojis give
        // tag_length 9 and emoji_count 2.
        tracker.trackEvent("upload_start", mapOf("tag_length" to tags.length, "emoji_count" to (emojis?.size ?: 0)))
        val uploadResult = repository.upload(
            uri = uri,
            tags = tags,
            vocal = vocal,
            emojis = emojis,
        )
        // The last recording and transcoded video are deleted only after a successful upload; on
        // failure both stay, so the same recording can be uploaded again.
        return uploadResult.also { outcome ->
            if (outcome.isSuccess) {
                recorderFileProvider.deleteLastRecording()
                transcoderFileProvider.deleteLastTranscodedVideo()
            }
        }
    }
}
