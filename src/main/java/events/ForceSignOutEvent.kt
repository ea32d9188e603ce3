package events

/** Asks the session to sign the user out and go back to the splash screen. */
object ForceSignOutEvent
