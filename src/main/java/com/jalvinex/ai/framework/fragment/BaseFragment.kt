/*
 * Base fragment that keeps its host activity and content view in its own fields and answers
 * getContext, getView and findViewById from them; onAttach and onCreateView set these fields, and
 * onDetach and onDestroyView clear them. onCreateView builds the view with createContentView and
 * then calls initView. The first onResume after that runs initialized() and reports visibility
 * true, and later resumes call onVisible or report false. Key events go first to resumed child
 * BaseFragments and then to this fragment's onKeyDown or onKeyUp. The click and view helpers pass
 * straight to the ClickBinder defaults.
 */
package com.jalvinex.ai.framework.fragment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.jalvinex.ai.framework.activity.BaseActivity
import com.jalvinex.ai.utils.BuildInfo
import java.io.FileDescriptor
import java.io.PrintWriter
import host.ClickBinder
import host.HandlerHost

abstract class BaseFragment<A : BaseActivity> : Fragment(), HandlerHost, ClickBinder {

    private var activity: A? = null

    private var view: View? = null

    private var initialized: Boolean = false

    override fun getContext(): Context? = activity

    override fun <V : View> findViewById(@IdRes id: Int): V? = view?.findViewById(id)

    private var logTag: String = "BaseFragment"

    fun getFragmentTag(): String {
        // The tag is built on first use, replacing the placeholder with the class name and hash
        // code, for example "HomeFragment_1234", and the same value is returned on later calls.
        if (logTag == "BaseFragment") {
            logTag = javaClass.simpleName + "_" + hashCode()
        }
        return logTag
    }

    open fun getApp(): Application? = activity?.application

    open fun getHostActivity() = activity

    override fun getView(): View? = view

    open fun finishHostActivity() {
        activity?.let {
            // Skips an activity that is already finishing or destroyed, so repeated calls do
            // nothing.
            if (!it.isFinishing && !it.isDestroyed) {
                it.finish()
            }
        }
    }

    open fun navigateTo(clazz: Class<out Activity>) {
        // The context here is the cached host activity, through the getContext override above.
        startActivity(Intent(context, clazz))
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is erased to the bound BaseActivity, so it fails here only when the host is not
        // a BaseActivity.
        @Suppress("UNCHECKED_CAST")
        this.activity = requireActivity() as A
    }

    @CallSuper
    override fun onDetach() {
        super.onDetach()
        this.activity = null
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        this.view = null
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Cleared for each new view so that the first resume after a view is recreated runs
        // initialized() again.
        initialized = false
        view = createContentView(inflater, container)
        initView()
        return view
    }

    override fun onClick(v: View) {
        super<ClickBinder>.onClick(v)
    }

    override fun setOnClickListener(listener: View.OnClickListener?, vararg views: View) {
        super<ClickBinder>.setOnClickListener(listener, *views)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // First resume: initialized() plus onVisibilityChanged(true). A later resume while the
        // activity is only STARTED calls onVisible; otherwise, for example when the activity is
        // already RESUMED, it calls onVisibilityChanged(false).
        if (!initialized) {
            initialized = true
            initialized()
            onVisibilityChanged(true)
        } else {
            if (activity?.lifecycle?.currentState == Lifecycle.State.STARTED) {
                onVisible()
            } else {
                onVisibilityChanged(false)
            }
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        initialized = false
        cancelCallbacks()
    }

    /**
     * initialize your controls and bind events in this function
     */
    protected abstract fun initView()

    /**
     * 创建内容视图
     */
    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * is initialized ever?
     */
    open fun isInitialized(): Boolean = initialized

    /**
     * Do some initialize work only once
     */
    protected open fun initialized() {}

    /**
     * Called on a later resume while the host activity is only started.
     */
    protected open fun onVisible() {}

    /**
     * 描述此 Fragment 或其他由其托管的 Fragment 或其他对象的状态
     */
    final override fun dump(
        prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?,
    ) {
        var customDump = false
        // Custom dumping applies only to internal builds with non-empty args, and a true result
        // from dumpCustom replaces the standard Fragment dump.
        if (BuildInfo.isInternal) {
            if (!args.isNullOrEmpty()) {
                customDump = dumpCustom(prefix, fd, writer, args)
            }
        }
        if (!customDump) {
            super.dump(prefix, fd, writer, args)
        }
    }

    protected open fun dumpCustom(
        prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>,
    ) = false

    /**
     * Called on resume; [visible] is true only on the first resume.
     */
    protected open fun onVisibilityChanged(visible: Boolean) {}

    open fun onKeyDown(keyCode: Int, event: KeyEvent?) = false

    open fun onKeyUp(keyCode: Int, event: KeyEvent?) = false

    open fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Children come first, and the first resumed BaseFragment child that returns true consumes
        // the event. Each child repeats this for its own children, so the deepest handler wins.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (fragment.dispatchKeyEvent(event)) {
                        return true
                    }
                }
            }
        }
        // A null event, or an action other than down or up, is not handled.
        return when (event?.action) {
            KeyEvent.ACTION_DOWN -> {
                onKeyDown(event.keyCode, event)
            }

            KeyEvent.ACTION_UP -> {
                onKeyUp(event.keyCode, event)
            }

            else -> {
                false
            }
        }
    }

    override fun setClickListenerByIds(listener: View.OnClickListener?, vararg ids: Int) {
        super<ClickBinder>.setClickListenerByIds(listener, *ids)
    }

    override fun setClickListeners(vararg views: View?) {
        super<ClickBinder>.setClickListeners(*views)
    }

    override fun hideViews(vararg ids: Int) {
        super<ClickBinder>.hideViews(*ids)
    }
}
