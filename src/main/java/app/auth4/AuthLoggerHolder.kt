/*
 * Holds an AnalyticsTracker in a private property and declares no other members.
 */
package app.auth4

import app.analytics.AnalyticsTracker

class AuthLoggerHolder(private val logger: AnalyticsTracker)
