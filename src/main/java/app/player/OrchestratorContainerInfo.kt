/*
 * Describes the orchestrator container as a ContainerState, with defaults for its tag, view id and
 * transition, so callers supply only the top screen and the screen list.
 */
package app.player

import androidx.annotation.IdRes
import app.navigation3.ContainerState
import app.navigation3.ScreenConfig
import app.transition.TransitionMode
import com.lootcopter.texviapp.R

data class OrchestratorContainerInfo(
    override val tag: String = "orchestrator_container",
    @IdRes override val id: Int = R.id.orchestrator_container,
    override val transition: TransitionMode = TransitionMode.SHOW_HIDE_BRING_TO_FRONT,
    override val topScreen: ScreenConfig,
    override val screens: List<ScreenConfig>,
): ContainerState
