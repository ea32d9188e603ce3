package app.analytics

interface EventTracker {
	fun reset()
	fun logScreenName(name: String)
	/**
	 * Params default to null, so a call with only a name is valid.
	 */
	fun trackEvent(name: String, params: Map<String, Any?>? = null)
}
