/*
 * Declares suspendable session operations, returning Outcome results for user reloads and claims,
 * plus provider linking and provider-requirement state.
 */
package auth

import outcome.Outcome
import auth2.AuthProvider

interface AuthSession {
    suspend fun reloadCurrentUser(provider: AuthProvider): Outcome<Unit>
    suspend fun signOut()
    suspend fun getClaims(force: Boolean): Outcome<Map<String, Any?>>
    fun updateLinkedProviders()
    suspend fun getProviderRequirement(): Pair<Boolean, Int?>
    suspend fun updateProviderRequirement(required: Boolean, providerId: Int)
}
