/*
 * Turns a screen config into a new fragment by matching its runtime type; the bundle argument is
 * not used, and any config other than the search or profile info throws a RuntimeException.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.ProfileScreen
import app.navigation.ProfileScreenInfo
import app.navigation3.ScreenConfig
import app.navigation3.ScreenFragmentCreator
import talvozo.flow.search_video.SearchVideoScreen
import app.search.SearchVideoScreenInfo

class ScreenFragmentFactory : ScreenFragmentCreator {

    override fun createFragment(screenInfo: ScreenConfig, bundle: Bundle?): Fragment =
        when(screenInfo) {
            is SearchVideoScreenInfo -> SearchVideoScreen()
            is ProfileScreenInfo -> ProfileScreen()
            else -> throw RuntimeException("Unhandled In Container Type!")
        }
}
