package account

/**
 * Events posted on the app-scoped BaseViewModel, keyed by the event class's full name.
 */
class LoginEvent(private val session: LoginSession) {
    fun session(): LoginSession = session
}

object LogoutEvent

/**
 * A login that ended without a session; code 11 is the user cancelling.
 */
class LoginErrorEvent(private val code: Int) {
    fun code(): Int = code
}

/**
 * The user's cancel is posted as the login error that its observers wait for.
 */
typealias UserCancelEvent = LoginErrorEvent
