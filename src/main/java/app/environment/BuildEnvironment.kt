package app.environment

/**
 * Closed set of environments; each object fixes its name, which stays private to the class.
 */
sealed class BuildEnvironment(private val name: String) {
    object Development : BuildEnvironment("development")
    object Staging : BuildEnvironment("staging")
    object Production : BuildEnvironment("production")
}
