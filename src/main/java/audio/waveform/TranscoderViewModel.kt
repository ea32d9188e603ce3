/*
 * Holds the editing state for one video: its metadata, a square canvas sized from the screen
 * width, a trim range and a reference pan. It turns zoom and pan into the size and crop geometry
 * that validation and transcoding receive. loadVideo must succeed first, because it sets
 * videoMetadata, canvasSize and the trim end that the other methods read. Validation results go
 * out on resultFlow and transcode progress on progressFlow. Both are emitted from viewModelScope
 * coroutines, and thrown errors are turned into failure states instead of propagating.
 */
package audio.waveform

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.util.SizeF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import app.render.error.MessageDuration
import app.transcoder.TranscodeVideo
import app.transcoder.TranscoderFileProvider
import app.transcoder.VideoMetadataExtractor
import app.transcoder.VideoValidator
import com.lootcopter.texviapp.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import outcome.Failure
import outcome.Outcome
import outcome.toFailure
import video.VideoCropInfo
import video.VideoMetadata
import video.VideoResolution
import video.VideoTrimInfo

internal class TranscoderViewModel(
    private val appContext: Context,
    private val extractVideoMetadata: VideoMetadataExtractor,
    private val transcodeVideo: TranscodeVideo,
    private val transcoderFileProvider: TranscoderFileProvider,
    private val _validateVideo: VideoValidator,
    private val logger: AnalyticsTracker
) : ViewModel(), ErrorRenderer {
  /**
   * The reference is fixed, but its fields change: loadVideo sets rightTrimMs to the video length.
   * This same instance is passed to the validator and the transcoder.
   */
  val trimRange = VideoTrimInfo(0L, 0L)

  /**
   * Pan offsets that count as "not panned". isZoomedOrPanned compares them exactly, so any float
   * difference counts as a pan.
   */
  var referencePanX: Float = 0f
  var referencePanY: Float = 0f
  var busy: Boolean = false
  var lastSeekMs: Long = 0

  /**
   * Both are lateinit. Reading them before loadVideo succeeds throws
   * UninitializedPropertyAccessException.
   */
  lateinit var videoMetadata: VideoMetadata
  lateinit var canvasSize: SizeF

  /**
   * These flows use the default settings, with no replay. A value emitted while nothing is
   * collecting is lost.
   */
  val progressFlow = MutableSharedFlow<LoadState<Int>>()
  val resultFlow = MutableSharedFlow<LoadState<Unit>>()

  private fun isZoomedOrPanned(
      zoom: Float,
      panX: Float,
      panY: Float
  ): Boolean {
    // The comparison is exact, so a zoom of 1.0001f already counts as zoomed.
    return zoom != 1f || panX != referencePanX || panY != referencePanY
  }

  private fun hasTrimChanged(): Boolean {
    // For a 10000 ms video, the trim is unchanged only when the range is exactly 0..10000.
    return trimRange.leftTrimMs != 0L || trimRange.rightTrimMs != videoMetadata.lengthMs
  }

  fun requiresTranscode(
      zoom: Float,
      panX: Float,
      panY: Float,
  ): Boolean {
    // A video is left untranscoded only when it is unzoomed, unpanned, untrimmed and its
    // aspectRatio is exactly 1.
    return isZoomedOrPanned(
        zoom,
        panX,
        panY
    ) || hasTrimChanged() || videoMetadata.aspectRatio != 1f
  }

  fun computeMappedSize(
      realZoom: Float
  ): VideoResolution {
    // For example, 1920x1080 at a realZoom of 0.5 maps to 960x540.
    val mappedWidth = videoMetadata.width * realZoom
    val mappedHeight = videoMetadata.height * realZoom
    logger.setScreenName(
        "transcoder",
        "[mappedWidth]:$mappedWidth, [mappedHeight]:$mappedHeight"
    )
    // The arguments are the original size, the mapped size and then the canvas, in that order.
    return VideoResolution(
        SizeF(videoMetadata.width.toFloat(), videoMetadata.height.toFloat()),
        SizeF(mappedWidth, mappedHeight),
        canvasSize
    )
  }

  // Corners, center and scale of the video box after zoom and pan
  fun computeTransform(
      scaledPanX: Float,
      scaledPanY: Float,
      zoom: Float,
      realZoom: Float
  ): VideoCropInfo {
    // Compute transform
    val mappedWidth = videoMetadata.width.times(realZoom)
    val mappedHeight = videoMetadata.height.times(realZoom)
    // The pan offset is the top-left corner. With pan (10,20) and a 960x540 mapped size, the
    // corners are (970,20), (10,560) and (970,560).
    val topLeft = PointF(scaledPanX, scaledPanY)
    val topRight = PointF(topLeft.x + mappedWidth, topLeft.y)
    val bottomLeft = PointF(topLeft.x, topLeft.y + mappedHeight)
    val bottomRight = PointF(topRight.x, bottomLeft.y)
    // The center is the midpoint of the box. In the example above it is (490,290).
    val centerX = topLeft.x + (topRight.x - topLeft.x) / 2
    val centerY = topLeft.y + (bottomLeft.y - topLeft.y) / 2
    // The scale uses zoom, not realZoom, multiplied by the absolute aspect ratio.
    val scaleFactor = videoMetadata.aspectRatioAbsolute * zoom
    logger.setScreenName(
        "transcoder",
        "[zoom]:$zoom, [realZoom]:$realZoom, [scaledPanX]:$scaledPanX, [scaledPanY]:$scaledPanY"
    )
    logger.setScreenName(
        "transcoder",
        "[centerX]:$centerX, [centerY]:$centerY, [scaleFactor]:$scaleFactor"
    )
    return VideoCropInfo(
        topLeft = topLeft,
        topRight = topRight,
        bottomLeft = bottomLeft,
        bottomRight = bottomRight,
        centerX = centerX,
        centerY = centerY,
        scale = scaleFactor
    )
  }

  fun loadVideo(
      source: Uri,
      screenWidth: Int,
      screenHeight: Int
  ): LoadState<Unit> {
    // On error, the metadata, canvas and trim keep their earlier values.
    return when (val outcome = extractVideoMetadata.extractVideoMetadata(source)) {
      is Outcome.Error -> Outcome.Error<Unit>(outcome.failure)
      is Outcome.Success -> {
        videoMetadata = outcome.value
        trimRange.rightTrimMs = videoMetadata.lengthMs
        // Compute image size
        val padding = appContext.resources
          .getDimensionPixelSize(R.dimen.studio_horizontal) * 2
        val imageSize = screenWidth - padding
        // The canvas is square, with a side equal to the screen width minus the padding. For
        // example, 1080 minus 2×16 gives 1048. screenHeight is only logged.
        canvasSize = SizeF(imageSize.toFloat(), imageSize.toFloat())
        logger.setScreenName(
            "transcoder",
            "[canvasWidth]:${canvasSize.width.toInt()}, [canvasHeight]:${canvasSize.height.toInt()}, [screenWidth]:$screenWidth, [screenHeight]:$screenHeight"
        )
        // renderResult turns the outcome into a LoadState, building a long-duration error message
        // on failure.
        Outcome.Success(Unit)
      }
    }.renderResult { f ->
      createErrorRenderOption(appContext, f, duration = MessageDuration.LongDuration)
    }
  }

  fun validateVideo(
      videoResolution: VideoResolution,
      videoCropInfo: VideoCropInfo,
  ) {
      val toRenderOption = { failure: Failure ->
          createErrorRenderOption(
              appContext,
              failure
          )
      }
      viewModelScope.launch {
          // Loading is emitted first, so collectors see the pending state before validate runs.
          resultFlow.emit(LoadState.Loading())
          try {
              val validationState = _validateVideo.validate(
                  metadata = videoMetadata,
                  videoResolution = videoResolution,
                  cropInfo = videoCropInfo,
                  videoTrimInfo = trimRange
              ).renderResult(
                  toRenderOption
              )
              resultFlow.emit(validationState)
          } catch (error: Throwable) {
              // A thrown error becomes a Failure state with a default-duration message, just as a
              // failed validation result does.
              val failure = error.toFailure()
              toRenderOption(
                  failure
              ).also { m ->
                  resultFlow
                      .emit(LoadState.Failure(failure, m))
              }
          }
      }

  }

  fun transcodeVideo(
      source: Uri,
      videoResolution: VideoResolution,
      videoCropInfo: VideoCropInfo
  ) {
      viewModelScope.launch {
          try {
              // Collection suspends until the transcode flow ends. Each progress value is
              // forwarded as a Success state.
              transcodeVideo.transcode(
                  source = source,
                  metadata = videoMetadata,
                  videoResolution = videoResolution,
                  cropInfo = videoCropInfo,
                  videoTrimInfo = trimRange
              ).collect { progress ->
                  progressFlow.emit(LoadState.Success(progress))
              }
          } catch (error: Throwable) {
              val failure = error.toFailure()
              createErrorRenderOption(
                  appContext,
                  failure
              ).also { m ->
                  progressFlow.emit(LoadState.Failure(failure, m))
              }
          }
      }
  }

  fun getOutputUri(): Uri {
    // The URI comes straight from the provider; nothing here checks whether a transcode has run.
    return transcoderFileProvider.getTranscodedUri()
  }
}
