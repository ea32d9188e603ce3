/*
 * Declares a suspending source yielding a String wrapped in an Outcome.
 */
package app.provider

import outcome.Outcome

interface SuspendStringSource {
	suspend fun loadString(): Outcome<String>
}
