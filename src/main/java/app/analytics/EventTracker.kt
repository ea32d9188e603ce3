/*
 * Contract for screen-name logging and event tracking, plus a reset.
 */
package app.analytics

interface EventTracker {
	fun reset()
	fun logScreenName(name: String)
	fun trackEvent(name: String, params: Map<String, Any?>? = null)
}
