/*
 * Provides a fixed setup skeleton for activities. onCreate runs initParams, initLayout, initView,
 * initData and initObserver in that order, logging each step. Subclasses must supply
 * createContentView and initView. Page tracking through QtTrackAgent runs on resume and pause when
 * getPageName returns a non-empty name. Key events go to resumed BaseFragments before the
 * activity, the soft keyboard is hidden on root taps, finish and start-for-result, and custom dump
 * output is open only to internal builds.
 */
package com.jalvinex.ai.framework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.tag.activityTag as classTag
import app.logging.AppLogger
import com.alipay.mobile.framework.app.ui.BaseAppCompatActivity
import com.jalvinex.ai.framework.fragment.BaseFragment
import com.jalvinex.ai.utils.BuildInfo
import com.jalvinex.ai.utils.KeyboardUtils
import com.quick.qt.analytics.QtTrackAgent
import java.io.FileDescriptor
import java.io.PrintWriter
import host.ActivityHost
import host.ClickBinder
import host.HandlerHost

abstract class BaseActivity : BaseAppCompatActivity(), ActivityHost, ClickBinder, HandlerHost {

  /**
   * Keeps the placeholder until getLogTag first replaces it; the comparison with the placeholder
   * is what makes the replacement happen only once.
   */
  private var activityTag = "BaseActivity"

  /**
   * Called once per instance from initLayout; the returned view becomes the activity's content.
   */
  abstract fun createContentView(): View

  abstract fun initView()

  open fun initParams() {}

  open fun initData() {}

  open fun initObserver() {}

  /**
   * Return true to replace the default dump output. It is only reached on internal builds with at
   * least one argument.
   */
  open fun handleDump(
    prefix: String,
    fd: FileDescriptor?,
    writer: PrintWriter,
    args: Array<out String>,
  ): Boolean {
    return false
  }

  /**
   * Only taps that reach the root container itself trigger this; child views that consume the
   * click do not.
   */
  open fun setupRootClick() {
    findContentView()?.setOnClickListener { KeyboardUtils.hideSoftInput(currentFocus) }
  }

  open fun initLayout() {
    setContentView(createContentView())
    setupRootClick()
  }

  /**
   * Views exist only after initLayout, so initView and the steps after it must follow it;
   * initParams runs before any view is created.
   */
  open fun runInitSteps() {
    AppLogger.info(classTag(), "[initParams]")
    initParams()
    AppLogger.info(classTag(), "[initLayout]")
    initLayout()
    AppLogger.info(classTag(), "[initView]")
    initView()
    AppLogger.info(classTag(), "[initData]")
    initData()
    AppLogger.info(classTag(), "[initObserver]")
    initObserver()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    runInitSteps()
  }

  open fun getPageName(): String? = null

  open fun getPageProperties(): Map<String, Any>? = null

  override fun onResume() {
    super.onResume()
    AppLogger.info(classTag(), "[onResume]")
    // A null or empty name turns tracking off. getPageName is read again in onPause, so it must
    // return the same value there, or onPageStart and onPageEnd will not pair up.
    if (!getPageName().isNullOrEmpty()) {
      QtTrackAgent.onPageStart(getPageName())
      QtTrackAgent.setPageProperty(this, getPageName(), getPageProperties())
    }
  }

  override fun onPause() {
    super.onPause()
    AppLogger.info(classTag(), "[onPause]")
    if (!getPageName().isNullOrEmpty()) {
      QtTrackAgent.onPageEnd(getPageName())
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    AppLogger.info(classTag(), "[onDestroy]")
    cancelCallbacks()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    AppLogger.info(classTag(), "[onNewIntent]")
    // Later getIntent calls then see this intent instead of the one that launched the activity.
    setIntent(intent)
  }

  override fun finish() {
    super.finish()
    KeyboardUtils.hideSoftInput(currentFocus)
  }

  override fun getContext(): Context = this

  final override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<out String>?) {
    // Short-circuit order means handleDump is never called on non-internal builds or with null or
    // empty args; for example, empty args go straight to super.dump.
    val handled =
      BuildInfo.isInternal &&
        args != null &&
        args.isNotEmpty() &&
        handleDump(prefix, fd, writer, args)
    if (!handled) {
      super.dump(prefix, fd, writer, args)
    }
  }

  // 首次调用时以类名和 hashCode 生成唯一标签
  fun getLogTag(): String {
    if (activityTag == "BaseActivity") {
      // Produces a tag such as "MainActivity_12345678", which tells apart two live instances of
      // the same class.
      activityTag = javaClass.simpleName + "_" + hashCode()
    }
    return activityTag
  }

  open fun findContentView(): ViewGroup? {
    // android.R.id.content is the framework container that holds the view passed to
    // setContentView.
    return findViewById<ViewGroup>(android.R.id.content)
  }

  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    // Only fragments attached directly to supportFragmentManager are checked, in its list order;
    // the first resumed BaseFragment that returns true consumes the event, and later fragments
    // never see it.
    supportFragmentManager.fragments.forEach { fragment ->
      if (
        fragment is BaseFragment<*> &&
        fragment.lifecycle.currentState == Lifecycle.State.RESUMED &&
        fragment.dispatchKeyEvent(event)
      ) {
        // 如果事件被 Fragment 消费了，则直接返回 true
        return true
      }
    }
    // 如果所有 Fragment 都没有消费事件，则让 Activity 自己处理
    return super.dispatchKeyEvent(event)
  }

  override fun startActivity(intent: Intent) {
    super.startActivity(intent)
  }

  @Deprecated("Deprecated in Java")
  override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
    // The keyboard is hidden before the new activity starts.
    KeyboardUtils.hideSoftInput(currentFocus)
    super.startActivityForResult(intent, requestCode, options)
  }
}
