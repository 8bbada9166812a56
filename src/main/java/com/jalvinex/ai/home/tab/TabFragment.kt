/*
 * Base fragment for activity tabs that hosts an H5 web page inside its root view. When the
 * fragment becomes visible, initWebView reads "url" and "appId" from the arguments and creates a
 * page through H5PageFactory. It adds the page's content view so that it fills the root, or logs a
 * warning and shows a toast if there is no view. onResume and onPause send "appear" and
 * "disappear" to the web side through the page bridge. The dump hook reloads the web view when it
 * receives a "reload" argument.
 */
package com.jalvinex.ai.home.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alipay.mobile.h5container.api.H5Page
import app.fragment.fragmentTag
import app.logging.AppLogger
import app.toast.ToastUtils
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.framework.fragment.AppFragment
import webcontainer.H5PageFactory
import com.jalvinex.ai.databinding.FragmentTabBinding
import java.io.FileDescriptor
import java.io.PrintWriter

abstract class TabFragment<A : AppActivity> : AppFragment<A>() {
    private lateinit var binding: FragmentTabBinding
    private var h5Page: H5Page? = null
    private var url: String? = null
    private var appId: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // fragment 可见时，初始化web view
        if (visible) {
            initWebView()
        }
    }

    private fun initWebView() {
        url = arguments?.getString("url")
        appId = arguments?.getString("appId")

        AppLogger.info(fragmentTag(), "[initWebView] url=$url, appId=$appId")

        val bundle = Bundle()
        // Only the url is forwarded to the page. The appId is used only in the log line.
        bundle.putString("url", url)

        h5Page = H5PageFactory.create(this, bundle)

        val h5view: View? = h5Page?.contentView

        // A null page and a page without a content view both end here, and nothing is added to the
        // root.
        if (h5view == null) {
            AppLogger.warn(fragmentTag(), "[initWebView] h5view is null")
            ToastUtils.showNormal("页面加载失败")
            return
        }

        binding.root.addView(h5view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    override fun dumpCustom(
        prefix: String,
        fd: FileDescriptor?,
        writer: PrintWriter,
        args: Array<String>
    ): Boolean {
        var handled = false
        // Returns true only for "reload" while the fragment is resumed. Any other argument, or a
        // paused fragment, leaves the dump unhandled.
        if (args[0] == "reload" && isResumed) {
            handled = true

            h5Page?.webView?.reload()
        }
        return handled
    }

    override fun onPause() {
        super.onPause()

        // This does nothing until initWebView has created a page.
        h5Page?.let { it.bridge.sendDataWarpToWeb("disappear", null, null) }
    }

    override fun onResume() {
        super.onResume()

        h5Page?.let { it.bridge.sendDataWarpToWeb("appear", null, null) }
    }
}
