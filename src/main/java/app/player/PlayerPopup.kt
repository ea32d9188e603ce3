/*
 * Shows a full-screen, cancelable dialog that plays one video URL with ExoPlayer, using a custom
 * play overlay instead of the built-in controls. show() opens the dialog and picks playHls or
 * playMp4 by checking whether the URL contains "m3u8". Each of these builds a player whose
 * listener shows the overlay whenever playback is not requested and records when playback ends.
 * Taps on the overlay or on the video surface go to togglePlayback. Every dismissal runs
 * onDismiss, which releases the player, so the next show() builds a new one.
 */
package app.player

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import app.analytics.AnalyticsTracker
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.lootcopter.texviapp.R

class PlayerPopup(
    private val context: Context,
    private val logger: AnalyticsTracker
) {
    private val dialog: Dialog
    private val playerView: StyledPlayerView
    private val imagePlay: ImageView
    /**
     * Non-null only from playHls/playMp4 until releasePlayer runs.
     */
    private var player: ExoPlayer? = null
    /**
     * Set by STATE_ENDED and cleared by STATE_READY or releasePlayer; togglePlayback reads it to
     * choose between restarting and resuming.
     */
    private var isPlaybackEnded: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.player_popup, null)

        dialog = Dialog(context, R.style.full_screen_dialog)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // The transparent decor and MATCH_PARENT size let the layout cover the whole window; if
        // window is null, this step is skipped.
        dialog.window?.run {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        // Routes every way of closing (close button, hide(), cancel) to releasePlayer.
        dialog.setOnDismissListener(::onDismiss)

        // These !! calls fail at construction if player_popup lacks any of the three ids.
        val closeButton: View = view.findViewById<View>(R.id.closeButton)!!
        playerView = view.findViewById<StyledPlayerView>(R.id.playerView)!!
        imagePlay = view.findViewById<ImageView>(R.id.imagePlay)!!

        closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        dialog.dismiss()
    }

    private fun releasePlayer() {
        // Cleared so that a stale end flag cannot turn the next playback's first tap into a
        // restart.
        isPlaybackEnded = false
        playerView.player = null
        player?.release()
        player = null
    }

    private fun onDismiss(di: DialogInterface?) {
        releasePlayer()
    }

    private fun togglePlayback() {
        // No player exists before show() or after dismissal, so taps then do nothing.
        val player = player ?: return
        // isPlaybackEnded is true only between end state 4 and the next state 3, so taps after the
        // end take this branch.
        if (isPlaybackEnded) {
            player.seekTo(0L)
            player.playWhenReady = true
        } else {
            // For example, while playing, isPlaying is true, so playWhenReady becomes false
            // (pause); while paused or buffering, it becomes true.
            player.playWhenReady = !player.isPlaying
        }
    }

    private fun playHls(url: String) {
        player = ExoPlayer.Builder(context).build()
        playerView.player = player
        // With the built-in controller off, the imagePlay overlay and surface taps are the only
        // controls.
        playerView.useController = false
        playerView.useArtwork = false

        player!!.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                imagePlay.visibility = if (playWhenReady) View.GONE else View.VISIBLE
            }

            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // playback ended
                    Player.STATE_ENDED -> {
                        isPlaybackEnded = true
                        imagePlay.visibility = View.VISIBLE
                        // This reads the outer player field at callback time. Dropping
                        // playWhenReady also fires onPlayWhenReadyChanged, which keeps the overlay
                        // visible.
                        player?.playWhenReady = false
                    }
                    // ready to play
                    Player.STATE_READY -> {
                        // Any later READY, such as after the restart seek, returns taps to
                        // pause/resume.
                        isPlaybackEnded = false
                    }
                }
            }
        })

        // HLS goes through an explicit HlsMediaSource over a default HTTP data source, whereas
        // playMp4 hands the MediaItem to the player directly.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaItem = MediaItem.Builder()
            .setMimeType("application/x-mpegURL")
            .setUri(url)
            .build()
        val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        player?.setMediaSource(mediaSource)

        // Requested before prepare, so playback starts once enough has buffered.
        player?.playWhenReady = true
        // Hidden up front; onPlayWhenReadyChanged keeps it in sync afterwards.
        imagePlay.visibility = View.GONE

        player?.prepare()

        imagePlay.setOnClickListener(::onHlsPlayImageClicked)
        // If videoSurfaceView is null, only the overlay image responds to taps.
        playerView.videoSurfaceView?.setOnClickListener(::onHlsSurfaceClicked)
    }

    private fun onHlsPlayImageClicked(view: View) {
        togglePlayback()
    }

    private fun onHlsSurfaceClicked(view: View) {
        togglePlayback()
    }

    /**
     * Same player, listener and tap wiring as playHls; only the way the media is set differs.
     */
    private fun playMp4(url: String) {
        player = ExoPlayer.Builder(context).build()
        playerView.player = player
        playerView.useController = false
        playerView.useArtwork = false

        player!!.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                imagePlay.visibility = if (playWhenReady) View.GONE else View.VISIBLE
            }

            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // playback ended
                    Player.STATE_ENDED -> {
                        isPlaybackEnded = true
                        imagePlay.visibility = View.VISIBLE
                        player?.playWhenReady = false
                    }
                    // ready to play
                    Player.STATE_READY -> {
                        isPlaybackEnded = false
                    }
                }
            }
        })

        val mediaItem = MediaItem.Builder()
            .setMimeType("application/mp4")
            .setUri(url)
            .build()
        player?.setMediaItem(mediaItem)

        player?.playWhenReady = true
        imagePlay.visibility = View.GONE

        player?.prepare()

        imagePlay.setOnClickListener(::onMp4PlayImageClicked)
        playerView.videoSurfaceView?.setOnClickListener(::onMp4SurfaceClicked)
    }

    private fun onMp4PlayImageClicked(view: View) {
        togglePlayback()
    }

    private fun onMp4SurfaceClicked(view: View) {
        togglePlayback()
    }

    fun hide() {
        // Guarded, so calling hide() on a closed popup does nothing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun show(url: String) {
        // Ignored while showing, so a second URL never replaces the current video.
        if (!dialog.isShowing) {
            dialog.show()

            // Case-insensitive substring test: ".../index.M3U8" goes to playHls, while
            // ".../clip.mp4" or any other URL goes to playMp4.
            val isHls = url.contains("m3u8", true)

            if (isHls) {
                playHls(url)
            } else {
                playMp4(url)
            }
        }
    }
}
