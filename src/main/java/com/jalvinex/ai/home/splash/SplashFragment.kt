/*
 * Splash fragment that removes itself from its parent fragment manager two seconds after its view
 * is created. It reports shown and dismissed events to an optional StateChangedCallback.
 * onViewCreated schedules the dismiss task through ThreadUtils, and onDestroyView cancels it on
 * the main handler. dismissSplash finds the fragment by FRAGMENT_TAG, so it removes the fragment
 * and notifies only when the fragment was added under that tag. It clears the callback in every
 * case.
 */
package com.jalvinex.ai.home.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.logging.AppLogger
import splash.StateChangedCallback
import com.jalvinex.ai.commonui.R
import com.jalvinex.ai.commonui.widget.SlantedTextView
import com.jalvinex.ai.utils.BuildInfo
import com.jalvinex.ai.utils.ThreadUtils

/**
 * Splash Fragment
 *
 */
class SplashFragment : Fragment() {
    companion object {
        const val TAG = "SplashFragment"
        const val FRAGMENT_TAG = TAG

        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }

    private var stateChangedCallback: StateChangedCallback? = null
    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel exactly the task that
     * was posted.
     */
    private val dismissTask = Runnable { dismissSplash() }

    /**
     * The callback must be set before onViewCreated to receive onShown.
     */
    fun setCustomerStateChangedCallback(callback: StateChangedCallback) {
        this.stateChangedCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.jalvinex.ai.home.R.layout.fragment_splash, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.info(TAG, "[onViewCreated]")
        val debugView = view.findViewById<SlantedTextView>(com.jalvinex.ai.home.R.id.tv_splash_debug)!!
        // The label appears only when isProduction is false: "开发包" when isDebug, else "测试包".
        if (!BuildInfo.isProduction) {
            debugView.visibility = View.VISIBLE
            debugView.text = if (BuildInfo.isDebug) "开发包" else "测试包"
        }
        // The 2000 ms delay is how long the splash stays up.
        ThreadUtils.postDelayed(dismissTask, 2000L)
        stateChangedCallback?.onShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view created again schedules its own dismissal.
        ThreadUtils.getMainHandler().removeCallbacks(dismissTask)
    }

    fun dismissSplash() {
        AppLogger.info(TAG, "[finish]")
        val fragment: Fragment? = parentFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the manager has saved
            // its state.
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.window_ios_in, R.anim.window_ios_out)
                .remove(fragment)
                .commitAllowingStateLoss()
            if (stateChangedCallback != null) {
                stateChangedCallback!!.onDismissed()
            }
        }
        // Because the callback is cleared here, onDismissed fires at most once per callback
        // registration.
        stateChangedCallback = null
    }
}
