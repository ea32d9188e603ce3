/*
 * Checks a video search and forwards it to the repository. An Invalid result from requireNotEmpty
 * on the tags returns an error without a repository call; otherwise the vocal and emoji filters
 * are normalised before searchVideos.
 */
package app.media

import app.tagger.Emoji
import app.tagger.VocalType
import outcome.Failure
import outcome.Outcome
import validation.InvalidOutcomes
import validation.Validator
import validation.ValidationOutcome
import validation.ValidationRule
import validation.ValidationTag

class VideoSearchUseCase(
    private val repository: VideoRepository
) : Validator {
    suspend fun search(
        tags: List<String>,
        vocal: VocalType?,
        emojis: Set<Emoji>?
    ): Outcome<MergedVideo> {
        when (val outcome = requireNotEmpty(ValidationTag.SearchTags, tags)) {
            is ValidationOutcome.Invalid -> {
                // The failure carries the tag from the outcome with ValidationRule.Digits as its
                // rule.
                val validationFailure = Failure.Validation(
                    listOf(
                        InvalidOutcomes(
                            outcome.tag,
                            listOf(ValidationRule.Digits)
                        )
                    )
                )
                return Outcome.Error(validationFailure)
            }
            else -> {

            }
        }

        // VocalType.Unspecified and a null or empty emoji set both reach the repository as null.
        val v = if (vocal == VocalType.Unspecified) null else vocal
        val e = if (emojis.isNullOrEmpty()) null else emojis
        return repository.searchVideos(tags, v, e)
    }
}
