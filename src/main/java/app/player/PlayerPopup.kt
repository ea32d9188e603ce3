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
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.r0_2
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.d_2
import com.lootcopter.texviapp.R
import gf.l_2

class PlayerPopup(
    private val context: Context,
    private val logger: AnalyticsTracker
) {
    private val dialog: Dialog
    private val playerView: StyledPlayerView
    private val imagePlay: ImageView
    private var player: k_2? = null
    private var isPlayerReady: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.player_popup, null)

        dialog = Dialog(context, R.style.full_screen_dialog)
        // A back press also dismisses, so it goes through onDismiss and releases the player too.
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.run {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        // Every dismiss path (close button, back, hide) ends in releasePlayer.
        dialog.setOnDismissListener(::onDismiss)

        val closeButton: View = view.findViewById(R.id.closeButton)
        playerView = view.findViewById(R.id.playerView)
        imagePlay = view.findViewById(R.id.imagePlay)

        closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        dialog.dismiss()
    }

    private fun releasePlayer() {
        isPlayerReady = false
        // Detach the view first so it keeps no reference to the instance being dropped.
        playerView.player = null
        player?.a()
        player = null
    }

    private fun onDismiss(di: DialogInterface?) {
        releasePlayer()
    }

    private fun togglePlayback() {
        // Taps before any playback has been set up are ignored.
        val player = player ?: return
        // isPlayerReady is true only between end state 4 and the next state 3, so taps after the
        // end take this branch.
        if (isPlayerReady) {
            player.y(0L)
            player.B(true)
        } else {
            player.B(!player.o())
        }
    }

    private fun playHls(url: String) {
        player = k_2.b_2(context).f()
        playerView.player = player
        // Built-in controls are off; imagePlay and surface taps act as the only controls.
        playerView.useController = false
        playerView.useArtwork = false

        player!!.d(object : e1_2.c_2 {
            override fun c0(plauWhenReady: Boolean, reason: Int) {
                // Show the play icon whenever this flag is false.
                imagePlay.visibility = if (plauWhenReady) View.GONE else View.VISIBLE
            }

            override fun x(state: Int) {
                when (state) {
                    // playback ended
                    4 -> {
                        isPlayerReady = true
                        imagePlay.visibility = View.VISIBLE
                        player?.B(false)
                    }
                    // ready to play
                    3 -> {
                        isPlayerReady = false
                    }
                }
            }
        })

        val dataSourceFactory = d_2.b_2()
        val mediaItem = r0_2.c_2()
            .e("application/x-mpegURL")
            .j(url)
            .a()
        val mediaSource = HlsMediaSource.Factory(dataSourceFactory).d(mediaItem)
        player?.c(mediaSource)

        player?.B(true)
        // Hidden up front; c0 keeps it in sync afterwards.
        imagePlay.visibility = View.GONE

        player?.f()

        imagePlay.setOnClickListener(::onHlsPlayImageClicked)
        // This may be null, and then only the icon toggles playback.
        playerView.videoSurfaceView?.setOnClickListener(::onHlsSurfaceClicked)
    }

    private fun onHlsPlayImageClicked(view: View) {
        togglePlayback()
    }

    private fun onHlsSurfaceClicked(view: View) {
        togglePlayback()
    }

    private fun playMp4(url: String) {
        player = k_2.b_2(context).f()
        playerView.player = player
        playerView.useController = false
        playerView.useArtwork = false

        player!!.E(object : e1_2.e_2 {
            override fun c0(playWhenReady: Boolean, reason: Int) {
                imagePlay.visibility = if (playWhenReady) View.GONE else View.VISIBLE
            }

            override fun x(state: Int) {
                when (state) {
                    // playback ended
                    4 -> {
                        isPlayerReady = true
                        imagePlay.visibility = View.VISIBLE
                        player?.B(false)
                    }
                    // ready to play
                    3 -> {
                        isPlayerReady = false
                    }
                }
            }
        })

        val mediaItem = r0_2.c_2()
            .e("application/mp4")
            .j(url)
            .a()
        player?.n(mediaItem)

        player?.B(true)
        imagePlay.visibility = View.GONE

        player?.f()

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
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun show(url: String) {
        // A call while the dialog is already showing does nothing, so a second player is never
        // created over the first.
        if (!dialog.isShowing) {
            dialog.show()

            // A match for "m3u8", ignoring case, goes down the HLS path; every other URL is played
            // as MP4.
            val isHls = l_2.p(url, "m3u8", true)

            if (isHls) {
                playHls(url)
            } else {
                playMp4(url)
            }
        }
    }
}
