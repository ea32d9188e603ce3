/*
 * Builds the fragment for a screen config, given an optional argument bundle.
 */
package app.navigation3

import android.os.Bundle
import androidx.fragment.app.Fragment

interface ScreenFragmentCreator {
  fun createFragment(screenInfo: ScreenConfig, argBundle: Bundle?): Fragment
}
