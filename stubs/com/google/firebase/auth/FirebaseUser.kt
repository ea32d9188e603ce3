// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served). Only anonymous sign-in exists
// here, so every user is anonymous, has no display name and only the "firebase" provider.
// An ID token is opaque to the app: the user's uid, a dot and a random part, so the API stand-in can tell whose
// call it is; a forced refresh makes a new one.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String) : UserInfo {

    val isAnonymous: Boolean = true

    val displayName: String? = null

    override val providerId: String = "firebase"

    val providerData: List<UserInfo> get() = listOf(this)

    private var idToken: GetTokenResult? = null

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val (result, fresh) = synchronized(this) {
            val held = idToken
            if (held != null && !forceRefresh) held to false
            else GetTokenResult(
                "$uid.${UUID.randomUUID()}",
                mapOf("sub" to uid, "iat" to System.currentTimeMillis() / 1000)
            ).also { idToken = it } to true
        }
        if (fresh) auth.notifyIdTokenChanged()
        return Tasks.forResult(result)
    }

    /** Nothing is held elsewhere, so a reload always succeeds. */
    fun reload(): Task<Void> = Tasks.forResult(null)
}
