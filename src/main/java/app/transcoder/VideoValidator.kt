package app.transcoder

import app.analytics.AnalyticsTracker
import outcome.Failure
import outcome.Outcome
import validation.InvalidOutcomes
import validation.ValidationOutcome
import validation.ValidationRule
import validation.ValidationTag
import validation.Validator
import video.VideoCropInfo
import video.VideoMetadata
import video.VideoResolution
import video.VideoTrimInfo

/**
 * The rules a prepared video must meet before it is transcoded and uploaded: a trimmed length of
 * 1 to 60 seconds, at most 100 MB once trimmed, and a sound track.
 */
class VideoValidator(private val logger: AnalyticsTracker) : Validator {

    fun validate(
        metadata: VideoMetadata,
        videoResolution: VideoResolution,
        cropInfo: VideoCropInfo,
        videoTrimInfo: VideoTrimInfo
    ): Outcome<Unit> {
        val seconds = videoTrimInfo.totalDuration / 1000
        // The whole file's size, or the bitrate's estimate, scaled to the part that is kept.
        val fullSize = metadata.sizeInByteFromUri ?: metadata.sizeInByteFromBitrate
        val trimmedMegabytes = fullSize?.takeIf { metadata.lengthMs > 0 }
            ?.let { it * videoTrimInfo.totalDuration / metadata.lengthMs / MEGABYTE }
        val invalid = listOfNotNull(
            requireAtLeast(ValidationTag.VideoDuration, seconds, MIN_DURATION_SECONDS, "s"),
            requireAtMost(ValidationTag.VideoDuration, seconds, MAX_DURATION_SECONDS, "s"),
            trimmedMegabytes?.let { requireAtMost(ValidationTag.FileSize, it, MAX_SIZE_MEGABYTES, "MB") },
            if (metadata.hasAudio) ValidationOutcome.Valid
            else ValidationOutcome.Invalid(ValidationTag.Video, ValidationRule.Letters),
        ).filterIsInstance<ValidationOutcome.Invalid>()
        if (invalid.isEmpty()) return Outcome.Success(Unit)
        logger.logEvent("video_refused", mapOf("rules" to invalid.joinToString { "${it.tag}:${it.type}" }))
        return Outcome.Error(
            Failure.Validation(invalid.groupBy({ it.tag }, { it.type }).map { (tag, types) -> InvalidOutcomes(tag, types) })
        )
    }

    companion object {
        const val MIN_DURATION_SECONDS = 1L
        const val MAX_DURATION_SECONDS = 60L
        const val MAX_SIZE_MEGABYTES = 100L
        private const val MEGABYTE = 1024L * 1024L
    }
}
