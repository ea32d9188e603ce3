/*
 * Plays a remote video passed in through intent extras and lets the user download it, share the
 * downloaded copy or a link, and block or report the video through a chain of sheets. onCreate
 * reads the extras, gives the tags and id to the report view model, then starts watching download
 * progress, wires the buttons and prepares the player; with no video URI it finishes at once. The
 * download button turns into a share button once progress reaches 100. The options sheet stores a
 * report type in the report view model and opens the tag sheet, and onMoreOptionSelected later
 * branches on that stored type.
 */
package talvozo.flow.search_video

import app.dialog.getColorCompat
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import app.mergeresult.ConfirmDialog
import app.mergeresult.ReportResultBottomSheet
import app.mergeresult.ReportVideoSheet
import app.mergeresult.TagFilterSheet
import app.render.error.LoadState
import app.render.error.MessageDuration
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import dev.chrisbanes.insetter.applyInsetter
import report.ReportViewModel
import app.download.DownloadViewModel
import report.ReportType
import app.core.Environment2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.binding.ReportBottomSheetBinding
import app.binding.ResultScreenHostBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.intents.ScreenIntents
import ui.MessageRenderer
import ui.setupEdgeToEdge

class MergeResultScreenHost : AppCompatActivity(), MessageRenderer {

    private lateinit var viewBinding: ResultScreenHostBinding
    private lateinit var player: ExoPlayer
    /**
     * Set true on STATE_ENDED and false on STATE_READY; togglePlayback reads it to restart from
     * zero instead of just flipping play and pause.
     */
    private var playerEnded = false

    /**
     * These lateinit fields are only assigned in onCreate after the URI check passes, so they stay
     * unset when the screen finishes early.
     */
    private lateinit var tags: List<String>
    private lateinit var tagsAsString: String
    private lateinit var id: String

    /**
     * Kept so the toggle functions can dismiss what they showed; each is null while nothing is
     * showing.
     */
    private var moreOptionsSheet: BottomSheetDialog? = null
    private var moreOptionsBinding: ReportBottomSheetBinding? = null
    private var tagSheet: TagFilterSheet? = null
    private var reportSheet: ReportVideoSheet? = null

    /**
     * Required by MessageRenderer; onDestroy dismisses every entry.
     */
    override val snackbars = mutableListOf<Snackbar>()

    private val eventTracker: EventTracker by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val deviceInfo: Environment2 by inject()
    private val downloadViewModel: DownloadViewModel by viewModel()
    private val videoActionViewModel: ReportViewModel by viewModel()

    /**
     * Lazy so viewBinding is read only after onCreate has inflated it.
     */
    private val playerView by lazy { viewBinding.playerView }

    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the activity is started; the result goes to onStoragePermissionResult.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onStoragePermissionResult(this, isGranted)
    }

    /**
     * The Lazy object is kept separately so onDestroy can test isInitialized and skip building a
     * dialog only to dismiss it; confirmDialog delegates to it. One of the callbacks it is given
     * opens ReportResultBottomSheet.
     */
    private val confirmDialogLazy = lazy {
        ConfirmDialog(
            this,
            {},
            { ReportResultBottomSheet().show(supportFragmentManager, "ReportResultBottomSheet") },
            true,
            false
        )
    }

    private val confirmDialog by confirmDialogLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupEdgeToEdge(get<Environment2>())
        viewBinding = ResultScreenHostBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        applyWindowInsets()

        // The only required extra; without it the screen shows a message, finishes and returns
        // before the player is built, which is why onDestroy checks the player with isInitialized.
        val videoRemoteUri = intent.getStringExtra("video_remote_uri")
        if (videoRemoteUri == null) {
            showMessage(
                this,
                getString(R.string.video_remote_url_not_found),
                MessageDuration.LongDuration
            )
            finish()
            return
        }
        val videoShareLink = intent.getStringExtra("video_share_link")

        // A missing tag array gives an empty list; ["cat", "dog"] joins to "cat dog" and the label
        // reads "# cat dog".
        tags = intent.getStringArrayExtra("video_tags")?.toList() ?: emptyList()
        tagsAsString = tags.joinToString(" ")
        id = intent.getStringExtra("video_id") ?: ""
        player = ExoPlayer.Builder(this).build()
        viewBinding.tagsText.text = "# ${tagsAsString.trim()}"

        // The view model gets the tags and id here so the tag and report sheets opened later can
        // use them.
        videoActionViewModel.tagOptions = tags
        videoActionViewModel.videoId = id

        observeDownloadProgress()
        setupListeners(videoShareLink)
        setupPlayer(videoRemoteUri)
    }

    private fun applyWindowInsets() {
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

    /**
     * The button is disabled so a second download cannot start; the progress collector enables it
     * again on success or failure.
     */
    private fun startDownload() {
        viewBinding.downloadButton.isEnabled = false
        downloadViewModel.startDownloading(tagsAsString, id)
    }

    private fun setupDownloadButton() {
        viewBinding.downloadButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download, 0, 0, 0)
        viewBinding.downloadButton.text = getString(R.string.download_video)
        viewBinding.downloadButton.setOnClickListener {
            analyticsTracker.logEvent("download_video")
            // Below Android Q (API 29) writing to shared storage needs the runtime permission;
            // from Q upward the download starts without asking.
            if (deviceInfo.sdkVersion < Build.VERSION_CODES.Q) {
                // Check permissions
                val permissionCheck =
                    ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    startDownload()
                } else {
                    storagePermissionLauncher.launch(WRITE_EXTERNAL_STORAGE)
                }
            } else {
                startDownload()
            }
        }
    }

    /**
     * Reuses downloadButton, replacing its icon, text and click listener; if resolveVideoUri
     * returns null the tap does nothing.
     */
    private fun setupShareButton() {
        viewBinding.downloadButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share, 0, 0, 0)
        viewBinding.downloadButton.text = getString(R.string.share_video)
        viewBinding.downloadButton.setOnClickListener {
            val remoteUri = downloadViewModel.resolveVideoUri()
            if (remoteUri != null) {
                ScreenIntents.shareVideo(
                    this,
                    R.string.share_video,
                    remoteUri,
                    getString(R.string.share_video_desc)
                )
            }
        }
    }

    /**
     * The collector runs on the lifecycle scope until the activity is destroyed. A value of -1
     * shows only the preparing indicator, 100 finishes, and any other value shows the bar, so 42
     * reads "% 42". States other than Success and Failure are ignored.
     */
    private fun observeDownloadProgress() {
        lifecycle.coroutineScope.launch {
            downloadViewModel.progressFlow.collect { state ->
                if (state is LoadState.Success) {
                    val progress = state.value
                    if (progress == -1) {
                        // Progress not known yet
                        viewBinding.downloadProgressLayout.visibility = View.VISIBLE
                        viewBinding.downloadProgressText.visibility = View.GONE
                        viewBinding.downloadProgressBar.visibility = View.GONE
                        viewBinding.downloadPreparingIndicator.visibility = View.VISIBLE
                    } else if (progress != 100) {
                        viewBinding.downloadProgressLayout.visibility = View.VISIBLE
                        viewBinding.downloadProgressText.visibility = View.VISIBLE
                        viewBinding.downloadProgressBar.visibility = View.VISIBLE
                        viewBinding.downloadPreparingIndicator.visibility = View.GONE
                        viewBinding.downloadProgressText.text = "% ${state.value}"
                        viewBinding.downloadProgressBar.progress = progress
                    } else {
                        viewBinding.downloadProgressLayout.visibility = View.VISIBLE
                        viewBinding.downloadProgressText.visibility = View.VISIBLE
                        viewBinding.downloadProgressBar.visibility = View.VISIBLE
                        viewBinding.downloadPreparingIndicator.visibility = View.GONE
                        viewBinding.downloadProgressText.text = "% ${state.value}"
                        viewBinding.downloadProgressBar.progress = progress
                        // Keep the completed progress visible for a moment
                        delay(1000L)
                        viewBinding.downloadButton.isEnabled = true
                        viewBinding.downloadProgressLayout.visibility = View.GONE
                        // From now on the same button shares the downloaded video instead of
                        // downloading again.
                        setupShareButton()
                        showSnackbar(
                            this@MergeResultScreenHost,
                            "Downloaded Successfully",
                            MessageDuration.LongDuration,
                            getColorCompat(R.color.white),
                            getColorCompat(R.color.success)
                        )
                    }
                } else if (state is LoadState.Failure) {
                    // Re-enabling the button lets the user try the download again after a failure.
                    viewBinding.downloadButton.isEnabled = true
                    viewBinding.downloadProgressLayout.visibility = View.GONE
                    renderError(this@MergeResultScreenHost, state.renderOption)
                }
            }
        }
    }

    /**
     * While the player is buffering, isPlaying is false, so a tap then sets playWhenReady to true.
     */
    private fun togglePlayback() {
        if (playerEnded) {
            player.seekTo(0L)
            player.playWhenReady = true
            return
        }
        player.playWhenReady = !player.isPlaying
    }

    private fun setupListeners(videoShareLink: String?) {

        viewBinding.backButton.setOnClickListener {
            finish()
        }
        viewBinding.shareLinkButton.setOnClickListener {
            if (!videoShareLink.isNullOrBlank()) {
                analyticsTracker.logEvent("share_link")
                ScreenIntents.shareText(this, R.string.share_link, videoShareLink)
            }
        }

        viewBinding.moreButton.setOnClickListener {
            toggleMoreOptions()
        }

        setupDownloadButton()
    }

    private fun setupPlayer(videoRemoteUri: String) {

        // The built-in controller is off; taps on the overlay and on the video surface call
        // togglePlayback instead.
        playerView.player = player
        playerView.useController = false
        playerView.useArtwork = false

        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // The play overlay shows whenever playback is
                // not requested.
                viewBinding.playOverlay.visibility = if (playWhenReady) View.GONE else View.VISIBLE
            }

            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    playerEnded = false
                } else if (state == Player.STATE_ENDED) {
                    playerEnded = true
                    viewBinding.playOverlay.visibility = View.VISIBLE
                    // Clearing playWhenReady at the end also fires onPlayWhenReadyChanged, which
                    // keeps the overlay showing.
                    player.playWhenReady = false
                }
            }
        })

        // A URI containing "m3u8" in any letter case, for example ".../index.M3U8", gets the HLS
        // mime type and HlsMediaSource; anything else is treated as progressive MP4.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaItem = MediaItem.Builder()
            .setMimeType(if (videoRemoteUri.contains("m3u8", true)) MimeTypes.APPLICATION_M3U8 else MimeTypes.VIDEO_MP4)
            .setUri(videoRemoteUri)
            .build()
        val videoSource = if (videoRemoteUri.contains("m3u8", true)) HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            else ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

        player.setMediaSource(videoSource)
        // Playback starts paused; the overlay is set by hand because the listener only reacts to
        // later changes.
        player.playWhenReady = false
        viewBinding.playOverlay.visibility = View.VISIBLE
        player.prepare()

        viewBinding.playOverlay.setOnClickListener {
            togglePlayback()
        }

        // videoSurfaceView can be null, so in that case only the overlay responds to taps.
        playerView.videoSurfaceView?.setOnClickListener {
            togglePlayback()
        }
    }

    /**
     * Each show builds a new dialog and binding. The three labels differ only in the report type
     * they store before closing this sheet and opening the tag sheet.
     */
    private fun toggleMoreOptions(show: Boolean = true) {
        if (show) {
            moreOptionsSheet = BottomSheetDialog(this)
            moreOptionsBinding = ReportBottomSheetBinding.inflate(LayoutInflater.from(this))
            moreOptionsSheet?.setContentView(moreOptionsBinding!!.root)
            moreOptionsBinding!!.labelBlockVideo.setOnClickListener {
                videoActionViewModel.reportType = ReportType.BlockVideo
                toggleMoreOptions(false)
                toggleTagSheet()
            }
            moreOptionsBinding!!.labelBlockUser.setOnClickListener {
                videoActionViewModel.reportType = ReportType.BlockUser
                toggleMoreOptions(false)
                toggleTagSheet()
            }
            moreOptionsBinding!!.labelReportVideo.setOnClickListener {
                videoActionViewModel.reportType = ReportType.ReportVideo
                toggleMoreOptions(false)
                toggleTagSheet()
            }

            moreOptionsSheet?.show()
        } else {
            moreOptionsSheet?.dismiss()
            moreOptionsBinding = null
        }
    }

    /**
     * Each show creates a new fragment under a fixed tag; hiding dismisses it and clears the
     * reference.
     */
    private fun toggleReportSheet(show: Boolean = true) {
        if (show) {
            reportSheet = ReportVideoSheet().also {
                it.show(supportFragmentManager, "ReportVideoBottomSheet")
            }
        } else {
            reportSheet?.dismiss()
            reportSheet = null
        }
    }

    /**
     * Same pattern as toggleReportSheet, for the tag sheet.
     */
    private fun toggleTagSheet(show: Boolean = true) {
        if (show) {
            tagSheet = TagFilterSheet().also {
                it.show(supportFragmentManager, "SelectTagsBottomSheet")
            }
        } else {
            tagSheet?.dismiss()
            tagSheet = null
        }
    }

    fun closeScreen() {
        finish()
    }

    /**
     * The first call here builds the dialog through confirmDialogLazy.
     */
    fun showConfirmDialog() {
        confirmDialog.show(getString(R.string.are_you_sure))
    }

    /**
     * Block choices ask for confirmation first, a video report opens the reasons sheet, and any
     * other type, such as none chosen yet, does nothing.
     */
    fun onMoreOptionSelected(): Unit = when (videoActionViewModel.reportType) {
        ReportType.BlockVideo, ReportType.BlockUser -> showConfirmDialog()
        ReportType.ReportVideo -> toggleReportSheet()
        else -> {}
    }

    // The sheets' back arrows call these two to go one sheet back: the reasons sheet's opens the tag sheet again,
    // the tag sheet's the options sheet.
    fun hideTagSheet(): Unit = toggleTagSheet()

    fun hideMoreOptions(): Unit = toggleMoreOptions()

    /**
     * Called from the launcher callback with this activity as host; a denial shows a short message
     * and no download starts.
     */
    private fun onStoragePermissionResult(host: MergeResultScreenHost, isGranted: Boolean) {
        if (isGranted) {
            host.startDownload()
        } else {
            val msg = host.getString(R.string.storage_permisson_not_granted_download)
            host.showMessage(host, msg, MessageDuration.ShortDuration)
        }
    }

    /**
     * Snackbars are dismissed, the player is released only if onCreate built it, and the dialog is
     * dismissed only if it was ever created.
     */
    override fun onDestroy() {
        snackbars().forEach { it.dismiss() }
        if (::player.isInitialized) player.release()
        if (confirmDialogLazy.isInitialized()) confirmDialog.dismiss()
        super.onDestroy()
    }

    /**
     * Exposes the same mutable list as a read-only List.
     */
    fun snackbars(): List<Snackbar> = snackbars

    /**
     * MessageRenderer uses this root view to show its messages.
     */
    override val rootView: ViewGroup
        get() {
            return viewBinding.root
        }

}
