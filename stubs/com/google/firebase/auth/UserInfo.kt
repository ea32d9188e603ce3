// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth is not served): one sign-in provider of a user.
package com.google.firebase.auth

interface UserInfo {
    val providerId: String
}
