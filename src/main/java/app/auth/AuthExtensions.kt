/*
 * Adds a shortcut property on Firebase that returns the shared FirebaseAuth instance.
 */
package app.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
