package app.core

/** What the app knows of the build and of where it runs; AppEnvironmentImpl is the app's own. */
interface Environment2 {
    val shareBaseUrl: String
    val isReleaseBuild: Boolean
    val apiBaseUrl: String
    val functionsBaseUrl: String
    val packageName: String
    val appName: String
    val sdkVersion: Int
    val isLocalOnly: Boolean
    fun setEnabled(value: Boolean)
    fun isEnabled(): Boolean
}
