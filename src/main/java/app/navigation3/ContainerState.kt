/*
 * Describes a navigation container by id, tag, transition and its screen stack.
 */
package app.navigation3

import app.transition.TransitionMode

interface ContainerState {
    val id: Int
    val tag: String
    val topScreen: ScreenConfig
    val transition: TransitionMode
    val screens: List<ScreenConfig>
}
