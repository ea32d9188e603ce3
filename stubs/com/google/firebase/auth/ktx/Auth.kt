// Stand-in for firebase-auth-ktx's Firebase.auth (not served). The Firebase object is firebase-common's own.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
