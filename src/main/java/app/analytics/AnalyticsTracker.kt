/*
 * Defines the analytics sink contract for events, screens, exceptions, user identity, user
 * properties and flushing.
 */
package app.analytics

interface AnalyticsTracker {
	fun logEvent(name: String, params: Map<String, Any?>? = null)
	fun setScreenName(screenName: String, screenClass: String?)
	fun setUserId(key: String, value: String)
	fun setUserProperty(key: String, value: String)
	fun flush()
	fun logScreen(name: String, params: Map<String, Any?>?)
	fun logException(name: String, params: Map<String, Any?>?)
}
