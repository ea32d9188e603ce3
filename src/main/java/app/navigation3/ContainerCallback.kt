package app.navigation3

/** Told by ScreenStackManager which container became the current one. */
interface ContainerCallback {
    fun onContainerSelected(containerTag: String)
}
