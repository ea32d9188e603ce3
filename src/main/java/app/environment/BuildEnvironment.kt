/*
 * Three fixed build environments, each a singleton holding its lowercase name.
 */
package app.environment

sealed class BuildEnvironment(private val name: String) {
    object Development : BuildEnvironment("development")
    object Staging : BuildEnvironment("staging")
    object Production : BuildEnvironment("production")
}
