package app.launch

/**
 * Whether the home screen opens for the first time in this process: true until markLaunched(true),
 * so the home logs "app_open" once per start of the app, not again when it is recreated.
 */
object FirstLaunchFlag {
    private var launched = false

    fun isFirstLaunch(): Boolean = !launched

    fun markLaunched(value: Boolean) {
        launched = value
    }
}
