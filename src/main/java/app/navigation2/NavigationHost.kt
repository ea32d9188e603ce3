/*
 * Resolves string tags to navigation objects: one container and two screen configs, each built
 * lazily on first lookup and then reused. Any tag outside the fixed set throws a RuntimeException
 * instead of returning null.
 */
package app.navigation2

import app.navigation.ProfileScreenInfo
import app.navigation3.ContainerState
import app.navigation3.NavTagResolver
import app.navigation3.ScreenConfig
import app.player.OrchestratorContainerInfo
import app.search.SearchVideoScreenInfo

class NavigationHost(): NavTagResolver {

    private val searchScreen by lazy { SearchVideoScreenInfo() }
    private val profileScreen by lazy { ProfileScreenInfo() }

    /**
     * The container holds the same lazy screen instances that findScreen returns, so both lookups
     * yield identical objects; search is its top screen.
     */
    private val container by lazy {
        OrchestratorContainerInfo(
            topScreen = searchScreen,
            screens = listOf(searchScreen, profileScreen)
        )
    }

    override fun findContainer(navHostTag: String): ContainerState =
        when(navHostTag) {
            "orchestrator_container" -> container
            else -> throw RuntimeException("Container with '$navHostTag' tag can not be found!")
        }


    override fun findScreen(navTag: String): ScreenConfig =
        when(navTag) {
            "search_video_screen" -> searchScreen
            "profile_screen" -> profileScreen
            else -> throw RuntimeException("Screen belonging to Tag '$navTag' can not be found!")
        }
}
