package app.provider

// The sign-in managers of app/auth3: their implementations have no members yet, so neither do these.

interface FirebaseAuthAccountManager

interface AltSignInManager

interface EmailSignInManager
