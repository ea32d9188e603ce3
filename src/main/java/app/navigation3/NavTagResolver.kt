/*
 * Maps saved tags back to objects; NavStateSerializer drops any tag that yields null.
 */
package app.navigation3

interface NavTagResolver {
    fun findScreen(navTag: String): ScreenConfig?

    fun findContainer(navHostTag: String): ContainerState?
}
