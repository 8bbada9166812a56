package account

/**
 * The stored login session: the account's uid and its auth token (the Authorization header).
 * Both are null when logged out.
 */
data class LoginSession(
    val uid: String?,
    val auth: String?
)
