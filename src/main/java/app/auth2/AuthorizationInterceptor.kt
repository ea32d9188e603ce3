/*
 * Adds an access token to outgoing OkHttp requests as the Authorization header, blocking the
 * network thread while it fetches the token. A request flagged with AuthorizationIgnore has that
 * flag removed and gets no token. Without a token, the request is sent unchanged.
 */
package app.auth2

import auth.UserAuthManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.analytics.AnalyticsTracker

internal class AuthorizationInterceptor(
    private val userAuthManager: UserAuthManager,
    private val logger: AnalyticsTracker
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val accessToken: String? = runBlocking {
            userAuthManager.requestAccessToken(false)
        }
        if (accessToken.isNullOrBlank()) {
            logger.setUserId("auth", "Trying to add Authorization Header to Api call, but Token is null")
            return chain.proceed(originalRequest)
        }
        val newRequest = originalRequest.newBuilder()
        // Only a case-insensitive "true" counts as set. A missing header gives null, which reads
        // as false.
        val toIgnore: Boolean = originalRequest.header("AuthorizationIgnore").toBoolean()
        if (toIgnore) {
            newRequest.removeHeader("AuthorizationIgnore")
        } else {
            newRequest.addHeader("Authorization", accessToken)
        }
        return chain.proceed(newRequest.build())
    }
}
