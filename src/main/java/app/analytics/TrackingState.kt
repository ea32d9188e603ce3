/*
 * Closed set of four singleton tracking states that a `when` can match exhaustively.
 */
package app.analytics

sealed class TrackingState {
	object Disabled : TrackingState()
	object Enabled : TrackingState()
	object Pending : TrackingState()
	object Unknown : TrackingState()
}
