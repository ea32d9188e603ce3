/*
 * Screen configuration for the profile screen, holding a tag, a persistence flag and four
 * transitions for showing, removing, and their go-back counterparts, exposed through ScreenConfig.
 */
package app.navigation

import app.navigation3.ScreenConfig
import app.transition.TransitionSpec
import app.transition.defaultTransitionSpec

/**
 * The constructor values are private, so callers read them only through the ScreenConfig
 * properties. Each transition defaults to its own defaultTransitionSpec call.
 */
data class ProfileScreenInfo(
    private val screenTag: String = "profile_screen",
    private val storeInStack: Boolean = true,
    private val enterTransition: TransitionSpec = defaultTransitionSpec(),
    private val exitTransition: TransitionSpec = defaultTransitionSpec(),
    private val enterTransitionGoBack: TransitionSpec = defaultTransitionSpec(),
    private val exitTransitionGoBack: TransitionSpec = defaultTransitionSpec()
) : ScreenConfig {
    override val tag: String get() = screenTag
    override val isPersistent: Boolean get() = storeInStack
    override val showAnimation: TransitionSpec get() = enterTransition
    override val removeAnimation: TransitionSpec get() = exitTransition
    override val popShowAnimation: TransitionSpec get() = enterTransitionGoBack
    override val popRemoveAnimation: TransitionSpec get() = exitTransitionGoBack
}
