// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is not served): what a sign-in gives back.
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
