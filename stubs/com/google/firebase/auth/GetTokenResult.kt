// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth is not served): an ID token and its claims.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?, val claims: Map<String, Any?>)
