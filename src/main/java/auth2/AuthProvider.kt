/*
 * Maps each authentication provider to a numeric id from 0 to 8, and maps ids back to providers.
 */
package auth2

// ==================== AUTH PROVIDER ====================

enum class AuthProvider(val id: Int) {
    ANONYMOUS(0),
    GOOGLE(1),
    APPLE(2),
    WHATSAPP(3),
    HUAWEI(4),
    EMAIL(5),
    FACEBOOK(6),
    TWITTER(7),
    GITHUB(8);

    companion object {
        /**
         * An id outside 0..8, such as -1 or 9, falls back to ANONYMOUS instead of throwing.
         */
        fun fromId(id: Int): AuthProvider = when (id) {
            0 -> ANONYMOUS
            1 -> GOOGLE
            2 -> APPLE
            3 -> WHATSAPP
            4 -> HUAWEI
            5 -> EMAIL
            6 -> FACEBOOK
            7 -> TWITTER
            8 -> GITHUB
            else -> ANONYMOUS
        }
    }
}
