/*
 * Forwards each playback state change to the waveform's position, using 0 ms when the state is
 * null.
 */
package talvozo.flow.studio.widget

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

class PositionSyncCallback(private val waveForm: WaveFormView) : MediaControllerCompat.Callback() {

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        waveForm.setPositionMs(state?.position ?: 0)
    }
}
