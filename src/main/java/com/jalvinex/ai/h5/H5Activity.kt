/*
 * Hosts a web page in the app's activity frame, reached through ROUTE_URL behind the login
 * interceptor. initParams injects url and appId, then reads title-bar settings from the innermost
 * address nested in the url's fragments. initView depends on those fields, so initParams must run
 * before it. initView shows or hides the title bar, builds an H5Page from the url and adds its
 * view to the container. onPause and onResume send disappear and appear events to the page, and
 * the dump hook can reload it.
 */
package com.jalvinex.ai.h5

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.logging.AppLogger
import app.tag.activityTag
import app.toast.ToastUtils
import app.ui.setVisibleOrGone
import com.alipay.mobile.h5container.api.H5Page
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.jalvinex.ai.framework.activity.AppActivity
import com.chenenyu.router.Router
import com.jalvinex.ai.databinding.H5ActivityBinding
import webcontainer.H5PageFactory
import java.io.FileDescriptor
import java.io.PrintWriter
import kotlin.jvm.JvmField

@Route(
    interceptors = ["login"],
    value = [H5Activity.ROUTE_URL]
)
class H5Activity : AppActivity() {
    companion object {
        const val ROUTE_URL = "xiaoxiang://web"
        const val KEY_URL = "url"
        const val EVENT_APPEAR = "appear"
        const val EVENT_DISAPPEAR = "disappear"
    }

    lateinit var binding: H5ActivityBinding

    var h5Page: H5Page? = null

    /**url*/
    @InjectParam
    @JvmField
    var url: String? = null
    //页面唯一标识符
    @InjectParam
    @JvmField
    var appId: String? = null

    /**标题*/
    var title: String? = null
    /**是否显示标题栏*/
    var showTitleBar = false
    var spm: String? = null

    override fun createContentView(): View {
        binding = H5ActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initParams() {
        Router.injectParams(this)

        url?.let {
            var uri = Uri.parse(it)

            // 逐层取出 fragment 中嵌套的 url
            while (uri.fragment != null) {
                uri = Uri.parse(uri.fragment)
            }
            val queryParameter = uri.getQueryParameter("showTitleBar")
            // The match ignores case, so True and TRUE also show the bar; a missing parameter
            // leaves it false.
            showTitleBar = "true".equals(queryParameter, true)
            title = uri.getQueryParameter("title")
            spm = uri.getQueryParameter("spm")
        }

        AppLogger.info(activityTag(), "[initParams] appId=$appId, showTitleBar=$showTitleBar, title=$title, spm=$spm, url=$url")
    }

    override fun initView() {
        setupTitleBar()
        initWebView()
    }

    override fun handleDump(
        prefix: String,
        fd: FileDescriptor?,
        writer: PrintWriter,
        args: Array<out String>
    ): Boolean {
        // Only the reload command is handled and returns true. Reload does nothing when no page
        // was created. Any other command returns false.
        return when (args[0]) {
            "reload" -> {
                h5Page?.webView?.reload()
                true
            }
            else -> false
        }
    }

    /**设置标题栏*/
    private fun setupTitleBar() {
        // The bar stays hidden unless the url asked for it. The title text is only set when a
        // title parameter exists.
        binding.titleBar.setVisibleOrGone(showTitleBar)
        title?.let {
            setTitleText(it)
        }
    }

    private fun initWebView() {
        val bundle = Bundle()
        bundle.putString("url", url)

        val page = H5PageFactory.create(this, bundle)
        h5Page = page

        val contentView = page?.contentView
        // This covers both a null page and a page without a view. In either case the container
        // stays empty and a toast is shown.
        if (contentView == null) {
            AppLogger.warn(activityTag(), "[initWebView] h5view is null")
            ToastUtils.showNormal("页面加载失败")
            return
        }

        AppLogger.info(activityTag(), "[initWebView]")

        binding.container.addView(
            contentView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onPause() {
        super.onPause()
        // Visibility events go through the page bridge with no payload. They are skipped only when
        // no page was created.
        h5Page?.let { it.bridge.sendDataWarpToWeb(H5Activity.EVENT_DISAPPEAR, null, null) }
    }
    override fun onResume() {
        super.onResume()
        h5Page?.let { it.bridge.sendDataWarpToWeb(H5Activity.EVENT_APPEAR, null, null) }
    }
}
