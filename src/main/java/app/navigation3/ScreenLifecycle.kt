/*
 * All four callbacks default to no-ops, so implementers override only what they need.
 */
package app.navigation3

interface ScreenLifecycle {
    fun onAttach() {}
    fun onScreenDetach() {}

    fun onScreenResume() {}
    fun onScreenPause() {}
}
