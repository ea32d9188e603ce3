/*
 * Checks VideoValidator on a two-minute square clip. The trimmed part must last 1 to 60 s and
 * weigh at most 100 MB. Its size is scaled from the file size or, when that is absent, from the
 * estimate. A rule under the Video tag fails for the soundless clip. Broken rules come back in one
 * Validation error, grouped by tag in the order shown.
 */
package app.transcoder

import android.graphics.PointF
import android.util.SizeF
import app.analytics.LogAnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import outcome.Failure
import outcome.Outcome
import validation.InvalidOutcomes
import validation.ValidationRule
import validation.ValidationTag
import video.VideoCropInfo
import video.VideoMetadata
import video.VideoResolution
import video.VideoTrimInfo

@RunWith(RobolectricTestRunner::class)
class VideoValidatorTest {
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    private val validator = VideoValidator(LogAnalyticsTracker())
    /**
     * One size for all three resolutions and a crop of scale 1 leave only the metadata and the
     * trim to vary between cases.
     */
    private val square = SizeF(1000f, 1000f)
    private val origin = PointF()

    /** A two-minute clip of the given size: from its file, else from its bitrate. */
    private fun validate(trimEndMs: Long, fileMb: Long?, estimateMb: Long? = null, hasAudio: Boolean = true) =
        validator.validate(
            VideoMetadata(120_000, 1000, 1000, 0, "video/mp4", null, estimateMb?.times(1 shl 20), fileMb?.times(1 shl 20), hasAudio),
            VideoResolution(square, square, square),
            VideoCropInfo(origin, origin, origin, origin, 500f, 500f, 1f),
            VideoTrimInfo(0, trimEndMs)
        )

    @Test
    fun theSizeThatCountsIsTheTrimmedPart() {
        // A 150 MB file, a third of it kept: 50 MB.
        assertEquals(Outcome.Success(Unit), validate(40_000, fileMb = 150))
        // The bounds are inclusive: 1 s and 60 s pass.
        assertEquals(Outcome.Success(Unit), validate(1_000, fileMb = 150))
        // 60 s of 120 keeps half of 150 MB, which is 75 MB, under the limit.
        assertEquals(Outcome.Success(Unit), validate(60_000, fileMb = 150))
    }

    @Test
    fun eachBrokenRuleIsReportedUnderItsField() {
        assertEquals(
            Outcome.Error<Unit>(Failure.Validation(listOf(
                InvalidOutcomes(ValidationTag.VideoDuration, listOf(ValidationRule.MaximumValue(60L, "s"))),
                InvalidOutcomes(ValidationTag.FileSize, listOf(ValidationRule.MaximumValue(100L, "MB"))),
                InvalidOutcomes(ValidationTag.Video, listOf(ValidationRule.Letters)),
            ))),
            // 61 s of a 400 MB estimate (no file size): 203 MB, and no sound.
            validate(61_000, fileMb = null, estimateMb = 400, hasAudio = false)
        )
        assertEquals(
            Outcome.Error<Unit>(Failure.Validation(listOf(
                InvalidOutcomes(ValidationTag.VideoDuration, listOf(ValidationRule.MinimumValue(1L, "s"))),
            ))),
            validate(999, fileMb = null)
        )
    }
}
