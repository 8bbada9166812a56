package account

/**
 * The app's login service, found through ServiceLoader: the login state, the login page, logout
 * and the banned-account tip.
 */
interface LoginService {

    val loginState: LoginSession

    fun isLoggedIn(): Boolean

    fun login()

    fun logout(onSuccess: () -> Unit)

    fun showAppealTip(onDismiss: () -> Unit)
}
