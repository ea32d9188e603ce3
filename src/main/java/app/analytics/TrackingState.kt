package app.analytics

/**
 * A closed set of states, so a when over it needs no else branch.
 */
sealed class TrackingState {
	object Disabled : TrackingState()
	object Enabled : TrackingState()
	object Pending : TrackingState()
	object Unknown : TrackingState()
}
