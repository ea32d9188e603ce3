/*
 * Shows a preview of the video whose URI arrives as the intent's data, collects tags, a vocal
 * choice and moods, and hands them to the view model for upload. onCreate inflates the binding and
 * checks the URI first. Only then does it build the player, wire the buttons, start the player,
 * begin collecting upload status and bind the upload button. The player listener and
 * togglePlayback share the playbackEnded flag, which decides whether a tap restarts the video or
 * just pauses and resumes it. Upload states drive the progress indicator, a success message with
 * navigation to the profile screen, or an error shown against the tag input.
 */
package talvozo.flow.studio

import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import app.core.Environment2
import databinding.TaggerBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.render.error.LoadState
import app.render.error.MessageDuration
import app.intents.ScreenIntents
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tagger.TaggerViewModel
import ui.MessageRenderer
import ui.setupEdgeToEdge
import validation.ValidationTag

class TaggerScreenHost : AppCompatActivity(), MessageRenderer {

    private lateinit var viewBinding: TaggerBinding
    /**
     * Assigned only after the URI check passes, so onDestroy must test isInitialized before
     * releasing it.
     */
    private lateinit var player: Player

    private val taggerViewModel: TaggerViewModel by viewModel()

    private val tracker: AnalyticsTracker by inject()
    private val analytics: EventTracker by inject()

    private val playerView: StyledPlayerView by lazy { viewBinding.playerView }

    /**
     * Set to true on STATE_ENDED and back to false on STATE_READY, so togglePlayback can tell a
     * finished video from a paused one.
     */
    private var playbackEnded = false
    override val snackbars = mutableListOf<Snackbar>()
    override val rootView get() = viewBinding.root

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val env = getKoin().get<Environment2>()
        setupEdgeToEdge(env)

        viewBinding = TaggerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setupInsets()

        // With no data URI, the user sees a message and the activity finishes, and the return
        // skips all player and button setup.
        val videoUri = intent.data ?: run {
            showMessage(this, getString(R.string.video_file_not_found), MessageDuration.LongDuration)
            finish()
            return
        }

        player = ExoPlayer.Builder(this).build()

        viewBinding.backButton.setOnClickListener {
            analytics.trackEvent("back_uploading")
            finish()
        }

        // The recorder screen is started without calling finish, so this screen stays on the back
        // stack under it.
        viewBinding.cancelButton.setOnClickListener {
            analytics.trackEvent("cancel_uploading")
            val startIntent: Intent = ScreenIntents.createRecorderIntent(this)
            startActivity(startIntent)
        }

        applyInputBackground()
        bindMoodLabel()
        setupPlayer(videoUri)
        observeUploadStatus()
        bindUploadButton(videoUri)
    }

    override fun onDestroy() {
        // Open snackbars are dismissed before teardown so none outlive the root view they were
        // shown on.
        snackbars.forEach { it.dismiss() }
        if (::player.isInitialized) player.release()
        super.onDestroy()
    }

    private fun bindMoodLabel() {
        viewBinding.moodSelector.bindEmojis(taggerViewModel.moods, R.string.mood_label)
    }

    private fun setupPlayer(videoUri: Uri) {
        playerView.player = player
        playerView.useController = false
        playerView.useArtwork = false

        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // The overlay is visible exactly when playWhenReady is false, whether paused by a
                // tap or stopped at the end.
                viewBinding.playOverlay.isVisible = !playWhenReady
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        playbackEnded = false
                    }

                    Player.STATE_ENDED -> {
                        playbackEnded = true
                        viewBinding.playOverlay.isVisible = true
                        // Clearing playWhenReady shows the overlay through the listener above, and
                        // the next tap takes the restart branch in togglePlayback.
                        player.playWhenReady = false
                    }
                }
            }
        })

        val mediaItem = MediaItem.Builder().setUri(videoUri).build()
        player.setMediaItem(mediaItem)

        // The video is prepared but starts paused with the overlay shown, so nothing plays until
        // the user taps.
        player.playWhenReady = false
        viewBinding.playOverlay.isVisible = true
        player.prepare()

        viewBinding.playOverlay.setOnClickListener { togglePlayback() }
        // The ?. call skips this listener when the player view has no surface view, leaving the
        // overlay as the only tap target.
        playerView.videoSurfaceView?.setOnClickListener { togglePlayback() }
    }

    private fun togglePlayback() {
        // Once playback has ended, a tap restarts the video from the beginning
        if (playbackEnded) {
            player.seekTo(0)
            player.playWhenReady = true
        } else {
            // For example, a playing video gets playWhenReady false, and a paused one gets true.
            // If isPlaying is false while buffering, this sets true again, so that tap does not
            // pause.
            player.playWhenReady = !player.isPlaying
        }
    }

    private fun applyInputBackground() {
        // Builds a shape with rounded corners of the dimension-resource radius and fills it white
        // for the tag input's background.
        val inputShape = ShapeAppearanceModel().toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, resources.getDimensionPixelSize(R.dimen.tagger_input_radius).toFloat())
            .build()
        val inputBg = MaterialShapeDrawable(inputShape).apply {
            fillColor = ColorStateList.valueOf(Color.WHITE)
        }
        viewBinding.inputTag.background = inputBg
    }

    private fun observeUploadStatus() {
        // Collection runs in the lifecycle's coroutine scope, so it ends when the activity is
        // destroyed.
        lifecycle.coroutineScope.launch {
            taggerViewModel.uploadStatus.collect { uiState ->
                when (uiState) {
                    is LoadState.Loading -> {
                        viewBinding.uploadProgress.isVisible = true
                    }

                    is LoadState.Success -> {
                        tracker.setScreenName("tagger", "Upload Success")
                        viewBinding.uploadProgress.isVisible = false
                        analytics.trackEvent("upload_success")
                        showMessage(
                            this@TaggerScreenHost,
                            getString(R.string.upload_success_message),
                            MessageDuration.LongDuration
                        )
                        // After success the profile screen is opened through the orchestrator
                        // intent, but this activity is not finished here.
                        val intent = ScreenIntents.createOrchestratorIntent(this@TaggerScreenHost, "profile_screen")
                        startActivity(intent)
                    }

                    is LoadState.Failure -> {
                        tracker.setScreenName("tagger", "Upload Error")
                        viewBinding.uploadProgress.isVisible = false
                        // Pairing ValidationTag.Tags with the tag input lets the renderer tie a
                        // failure to that field.
                        renderError(
                            this@TaggerScreenHost,
                            uiState.renderOption,
                            inputs = listOf(ValidationTag.Tags to viewBinding.inputTag)
                        )
                    }
                }
            }
        }
    }

    private fun bindUploadButton(videoUri: Uri) {
        viewBinding.uploadButton.setOnClickListener {
            tracker.setScreenName("tagger", "Upload triggered")
            // Only whitespace is trimmed, with no check here. Empty text is sent as an empty
            // string.
            val tags = viewBinding.inputTag.text.toString().trim()
            val vocalId = viewBinding.moodSelector.selectedVocal
            // Only the values of the selectedEmojis map are sent, in the order the map yields
            // them.
            val moodIds = viewBinding.moodSelector.selectedEmojis.values.toList()

            taggerViewModel.upload(videoUri, tags, vocalId, moodIds)
        }
    }

    private fun setupInsets() {
        // The status-bar inset pads the top of the back button, and the navigation-bar inset pads
        // the bottom of the root.
        viewBinding.backButton.applyInsetter {
            type(statusBars = true) {
                padding(top = true)
            }
        }

        viewBinding.root.applyInsetter {
            type(navigationBars = true) {
                padding(bottom = true)
            }
        }
    }
}
