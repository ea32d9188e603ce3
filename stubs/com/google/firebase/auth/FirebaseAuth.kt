// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served; a sign-in service is not
// rebuilt). One user kept in memory per process: anonymous sign-in creates it, signOut drops it; no server.
// Tasks are play-services-tasks' own. Only the members this app calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun interface IdTokenListener {
        fun onIdTokenChanged(auth: FirebaseAuth)
    }

    /** For tests only: while set, signInAnonymously fails with this exception. */
    @Volatile
    var signInFailure: Exception? = null

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    private val authStateListeners = CopyOnWriteArrayList<AuthStateListener>()
    private val idTokenListeners = CopyOnWriteArrayList<IdTokenListener>()

    /** As in the real SDK, a new listener is called once with the current state. */
    fun addAuthStateListener(listener: AuthStateListener) {
        authStateListeners += listener
        listener.onAuthStateChanged(this)
    }

    fun addIdTokenListener(listener: IdTokenListener) {
        idTokenListeners += listener
        listener.onIdTokenChanged(this)
    }

    /** Signs in a new anonymous user; one already signed in is kept and returned. */
    fun signInAnonymously(): Task<AuthResult> {
        signInFailure?.let { return Tasks.forException(it) }
        val signedIn = synchronized(this) {
            currentUser ?: FirebaseUser(this, UUID.randomUUID().toString().replace("-", "")).also {
                currentUser = it
            }
        }
        notifyListeners()
        return Tasks.forResult(object : AuthResult {
            override val user = signedIn
        })
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    internal fun notifyIdTokenChanged() = idTokenListeners.forEach { it.onIdTokenChanged(this) }

    private fun notifyListeners() {
        authStateListeners.forEach { it.onAuthStateChanged(this) }
        notifyIdTokenChanged()
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
