/*
 * Defines the fixed set of authentication provider kinds.
 */
package app.auth6

/**
 * Declaration order sets each constant's ordinal.
 */
enum class AuthProvider { ANONYMOUS, GOOGLE, APPLE, WHATSAPP, HUAWEI }
