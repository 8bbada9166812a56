package app.splash

import androidx.fragment.app.FragmentActivity
import com.jalvinex.ai.home.splash.SplashFragment
import splash.StateChangedCallback

/**
 * Shows the in-app splash over the activity's content and tells whether it is visible.
 */
class SplashHelper {
    private var splashVisible = false

    fun getSplashVisible(): Boolean = splashVisible

    /**
     * Adds the splash under its fragment tag; onFinish runs once it has been dismissed.
     */
    fun showSplash(activity: FragmentActivity, onFinish: () -> Unit) {
        val fragment = SplashFragment.newInstance()
        fragment.setCustomerStateChangedCallback(object : StateChangedCallback {
            override fun onShown() {
                splashVisible = true
            }

            override fun onDismissed() {
                splashVisible = false
                onFinish.invoke()
            }
        })
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, SplashFragment.FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }
}
