package auth

import outcome.Outcome
import auth2.AuthProvider

interface AuthSession {
    suspend fun linkProvider(provider: AuthProvider): Outcome<Unit>
    suspend fun refreshUser()
    suspend fun getClaims(force: Boolean): Outcome<Map<String, Any?>>
    fun clearCachedState()
    /**
     * The Int half of the pair may be null.
     */
    suspend fun getVerificationStatus(): Pair<Boolean, Int?>
    suspend fun updateProviderRequirement(required: Boolean, providerId: Int)
}
