/*
 * Extends Throwable directly rather than Exception and carries no message or cause.
 */
package app.navigation3

class NavigationException : Throwable()
