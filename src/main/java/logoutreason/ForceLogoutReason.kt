package logoutreason

/** Why the user is signed out without asking. */
enum class ForceLogoutReason {
    USER_TOKEN_EXPIRED
}
