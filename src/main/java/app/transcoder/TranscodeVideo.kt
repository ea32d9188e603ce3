package app.transcoder

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.analytics.describeThrowable
import app.core.DispatcherProvider
import app.files.deleteIfExists
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.resize.ExactResizer
import com.otaliastudios.transcoder.source.TrimDataSource
import com.otaliastudios.transcoder.source.UriDataSource
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.validator.WriteAlwaysValidator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import outcome.Failure
import outcome.Outcome
import video.VideoCropInfo
import video.VideoMetadata
import video.VideoResolution
import video.VideoTrimInfo

/**
 * Trims the picked video and writes it as a square MP4 into TranscoderFileProvider's file, through
 * the otaliastudios transcoder (the platform's codecs). The library crops the square around the
 * frame's center; it takes no pan offset.
 */
class TranscodeVideo(
    private val appContext: Context,
    private val transcoderFileProvider: TranscoderFileProvider,
    private val videoValidator: VideoValidator,
    private val dispatcherProvider: DispatcherProvider,
    private val logger: AnalyticsTracker,
    private val tracker: EventTracker
) {

    /** Progress 0..100; a refused video or a failed transcode ends the flow with its Failure. */
    fun transcode(
        source: Uri,
        metadata: VideoMetadata,
        videoResolution: VideoResolution,
        cropInfo: VideoCropInfo,
        videoTrimInfo: VideoTrimInfo
    ): Flow<Int> = callbackFlow {
        val validation = videoValidator.validate(metadata, videoResolution, cropInfo, videoTrimInfo)
        if (validation is Outcome.Error) throw validation.failure
        val output = transcoderFileProvider.transcodedFile
        output.parentFile?.mkdirs()
        output.deleteIfExists()
        val side = outputSide(videoResolution)
        tracker.trackEvent("transcode_start", mapOf("duration_ms" to videoTrimInfo.totalDuration, "side" to side))
        val trimmed = TrimDataSource(
            UriDataSource(appContext, source),
            videoTrimInfo.leftTrimMs * 1000,
            (metadata.lengthMs - videoTrimInfo.rightTrimMs).coerceAtLeast(0) * 1000
        )
        val task = Transcoder.into(output.absolutePath)
            .addDataSource(trimmed)
            .setVideoTrackStrategy(DefaultVideoStrategy.Builder(ExactResizer(side, side)).build())
            // The default validator writes no file when every track could pass through as is, which
            // would drop the trim; the output file is always wanted.
            .setValidator(WriteAlwaysValidator())
            .setListener(object : TranscoderListener {
                override fun onTranscodeProgress(progress: Double) {
                    trySend((progress * 100).toInt())
                }

                override fun onTranscodeCompleted(successCode: Int) {
                    trySend(100)
                    close()
                }

                override fun onTranscodeCanceled() {
                    close()
                }

                override fun onTranscodeFailed(exception: Throwable) {
                    logger.logException("transcoder", mapOf("exception" to exception.describeThrowable(), "caller" to "transcode"))
                    close(Failure.TranscodingError(exception))
                }
            })
            .transcode()
        awaitClose { task.cancel(true) }
    }.flowOn(dispatcherProvider.io)

    /**
     * The square's side in source pixels: the part of the video the canvas shows, no larger than
     * the video's shorter side, and even, as encoders need.
     */
    private fun outputSide(videoResolution: VideoResolution): Int {
        val original = videoResolution.original
        val shown = videoResolution.canvasSize.width * original.width / videoResolution.onCanvas.width
        val side = minOf(original.width, original.height, shown).toInt()
        return (side / 2 * 2).coerceAtLeast(2)
    }
}
