/*
 * Describes the search-video screen for the navigation layer: a data class whose constructor
 * defaults give a fixed tag, stack retention and default transitions, which it then exposes under
 * the ScreenConfig property names.
 */
package app.search

import app.navigation3.ScreenConfig
import app.transition.TransitionSpec
import app.transition.defaultTransitionSpec

data class SearchVideoScreenInfo(
    val screenTag: String = "search_video_screen",
    val storeInStack: Boolean = true,
    val enterTransition: TransitionSpec = defaultTransitionSpec(),
    val exitTransition: TransitionSpec = defaultTransitionSpec(),
    val enterTransitionGoBack: TransitionSpec = defaultTransitionSpec(),
    val exitTransitionGoBack: TransitionSpec = defaultTransitionSpec(),
) : ScreenConfig {
    override val isPersistent: Boolean = storeInStack

    /**
     * The mapping is fixed: exit specs become removal animations and enter specs become show
     * animations, with the GoBack pair used for pops; these are set once at construction, so
     * copy() recomputes them.
     */
    override val removeAnimation: TransitionSpec = exitTransition
    override val showAnimation: TransitionSpec = enterTransition
    override val popRemoveAnimation: TransitionSpec = exitTransitionGoBack
    override val popShowAnimation: TransitionSpec = enterTransitionGoBack

    override val tag: String get() = screenTag
}
