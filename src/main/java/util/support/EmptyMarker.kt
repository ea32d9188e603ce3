/*
 * Declares a stateless singleton object with no members.
 */
package util.support

object EmptyMarker
