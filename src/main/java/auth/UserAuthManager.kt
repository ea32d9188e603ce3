package auth

/**
 * The signed-in user as the app's own code sees it: AppUserAuthManager over Firebase Auth. The splash asks
 * whether someone is signed in, the API calls ask for the bearer token, and a sign-out clears the user's files.
 */
interface UserAuthManager {
    /** "Bearer <ID token>", or null when no one is signed in or no token could be had. */
    suspend fun requestAccessToken(force: Boolean): String?

    fun isLoggedIn(): Boolean

    suspend fun signOutLocal()
}
