/*
 * Defines three authentication modes, each with a numeric id from 1 to 3.
 */
package auth2

// ==================== AUTH MODE ====================

enum class AuthMode(val id: Int) {
    SIGN_IN(1),
    LINK(2),
    RE_AUTHENTICATE(3)
}
