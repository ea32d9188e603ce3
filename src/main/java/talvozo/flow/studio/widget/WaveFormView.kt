package talvozo.flow.studio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The studio's waveform strip; PositionSyncCallback moves its playback position with the player. */
class WaveFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var positionMs: Long = 0

    fun setPositionMs(positionMs: Long) {
        this.positionMs = positionMs
        invalidate()
    }
}
