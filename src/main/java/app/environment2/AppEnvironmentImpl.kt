package app.environment2

import android.content.Context
import android.os.Build
import app.core.Environment2
import app.environment.BuildEnvironment

class AppEnvironmentImpl(private val appContext: Context) : Environment2 {

    private var enabled = true

    // the build type is fixed when the app is compiled
    val buildType: BuildEnvironment
        get() = when ("release") {
            "debug" -> BuildEnvironment.Development
            "staging" -> BuildEnvironment.Staging
            "release" -> BuildEnvironment.Production
            else -> BuildEnvironment.Development
        }

    override val shareBaseUrl: String
        get() = System.getProperty("app.share.base.url", "https://link.videoapp.example/")

    /**
     * buildType always maps "release" to Production, so this is always true.
     */
    override val isReleaseBuild: Boolean
        get() = buildType == BuildEnvironment.Production

    override val apiBaseUrl: String
        get() = System.getProperty("app.api.base.url", "https://api.videoapp.example/")

    // The base of RestApiDiModule's "firebase_functions_api" Retrofit, a host of its own; nothing calls it yet.
    override val functionsBaseUrl: String
        get() = "https://functions.videoapp.example/"

    override val packageName: String
        get() = "com.example.videoapp"

    // The app's label; the preferences files are named after it.
    override val appName: String
        get() = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()

    /**
     * This is the device's runtime API level, read each time.
     */
    override val sdkVersion: Int
        get() = Build.VERSION.SDK_INT
    override val isLocalOnly: Boolean
        get() = false

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun isEnabled(): Boolean {
        return enabled
    }
}
