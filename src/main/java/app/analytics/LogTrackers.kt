package app.analytics

import android.util.Log

/** The app's AnalyticsTracker: each call becomes a line in Android's log under the tag "analytics". */
class LogAnalyticsTracker : AnalyticsTracker {
	override fun logEvent(name: String, params: Map<String, Any?>?) = info("event $name", params)
	override fun setScreenName(screenName: String, screenClass: String?) = info("screen $screenName", screenClass)
	override fun setUserId(key: String, value: String) = info("user_id $key", value)
	override fun setUserProperty(key: String, value: String) = info("user_property $key", value)
	override fun flush() = info("flush", null)
	override fun logScreen(name: String, params: Map<String, Any?>?) = info("screen $name", params)
	override fun logException(name: String, params: Map<String, Any?>?) {
		Log.e("analytics", "exception $name ${params.orEmpty()}")
	}

	private fun info(what: String, detail: Any?) {
		Log.i("analytics", if (detail == null) what else "$what $detail")
	}
}

/** The app's EventTracker: events go to Android's log under the tag "events". */
class LogEventTracker : EventTracker {
	override fun reset() {
		Log.i("events", "reset")
	}

	override fun logScreenName(name: String) {
		Log.i("events", "screen $name")
	}

	override fun trackEvent(name: String, params: Map<String, Any?>?) {
		Log.i("events", if (params == null) "event $name" else "event $name $params")
	}
}
