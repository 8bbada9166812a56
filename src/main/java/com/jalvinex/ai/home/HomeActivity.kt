package com.jalvinex.ai.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jalvinex.ai.commonui.adapter.PageAdapter
import com.jalvinex.ai.framework.activity.AppActivity
import com.jalvinex.ai.home.navigator.NavigationAdapter
import com.jalvinex.ai.home.tab.home.HomeFragment
import com.jalvinex.ai.home.tab.kol.KolFragment
import com.jalvinex.ai.home.tab.mine.MineFragment
import com.jalvinex.ai.utils.ActivityTracker
import com.jalvinex.ai.utils.ServiceLoaderUtils
import com.mpaas.mas.adapter.api.MPLogger
import com.jalvinex.ai.databinding.ActivityHomeBinding
import app.logging.AppLogger
import account.LoginService
import com.chenenyu.router.Router
import app.splash.SplashHelper
import app.tag.activityTag
import app.ui.ClickThrottle
import upgrade.UpgradeService

/**
 * Each of these URIs opens this activity through the "login" interceptor. handleTabRoute then maps
 * the URI to a tab.
 */
@Route(
    value = [
        "xiaoxiang://home",
        "xiaoxiang://kol",
        "xiaoxiang://mine"
    ],
    interceptors = [
        "login"
    ]
)
class HomeActivity : AppActivity(), NavigationAdapter.TabSelectInterceptor {
    companion object {
        const val FRAGMENT_INDEX_KEY = "fragmentIndex"
    }

    private lateinit var binding: ActivityHomeBinding
    private var pageAdapter: PageAdapter<Fragment>? = null
    private var navigationAdapter: NavigationAdapter? = null
    private val splashHelper = SplashHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info("XALaunch", "create home")
        MPLogger.reportLaunchTime(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info(activityTag(), "[onDestroy]")
        // Detaches both adapters and clears the interceptor that refers back to this destroyed
        // activity.
        binding.viewPager.adapter = null
        binding.navigation.adapter = null
        navigationAdapter?.setTabSelectInterceptor(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.info(activityTag(), "[onNewIntent]")
        handleTabRoute(intent)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(activityTag(), "[onResume]")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The pager index saved here is what onRestoreInstanceState reads back.
        outState.putInt(FRAGMENT_INDEX_KEY, binding.viewPager.currentItem)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is missing. Example with three tabs: a saved index of 2 is
        // the last tab, so without a login the first tab is shown. A saved index of 1 is restored
        // as is.
        val savedIndex = savedInstanceState.getInt(FRAGMENT_INDEX_KEY)
        val targetIdx: Int
        if (savedIndex + 1 == (navigationAdapter?.itemCount ?: 0) &&
            !ServiceLoaderUtils.loadService(LoginService::class.java).isLoggedIn() // 判断是否需要登录
        ) {
            targetIdx = 0 // 不保存和恢复状态，固定第一个

            AppLogger.info(activityTag(), "[onRestoreInstanceState] savedIndex=$savedIndex, targetIndex=$targetIdx")
        } else {
            targetIdx = savedIndex

            AppLogger.info(activityTag(), "[onRestoreInstanceState] savedIndex=$savedIndex")
        }
        switchFragment(targetIdx)
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().navigationBarColor(com.jalvinex.ai.commonui.R.color.xa_F8F8FF)
    }

    override fun initData() {
        // The fragments are added in the same order as the navigation items in initView. Tab
        // positions are used as pager indices, and the last position is treated as the login-only
        // Mine tab.
        val adapter = PageAdapter<Fragment>(this).apply {
            addFragment(HomeFragment.createFragment())
            addFragment(KolFragment.createFragment())
            addFragment(MineFragment.createFragment())
        }
        binding.viewPager.adapter = adapter
        pageAdapter = adapter

        // switchFragment checks the index against the navigation item count. If initView has not
        // set navigationAdapter yet, that count is 0 and the routed tab is not selected.
        onNewIntent(intent)
    }

    override fun initView() {
        // The upgrade check runs only once the splash finishes or is skipped.
        showSplash {
            ServiceLoaderUtils.loadService(UpgradeService::class.java).checkUpgrade(this@HomeActivity)
        }

        val adapter = NavigationAdapter(this).apply {
            addItem(NavigationAdapter.TabItem("首页"))
            addItem(NavigationAdapter.TabItem("AI博主"))
            addItem(NavigationAdapter.TabItem("我的"))
            setTabSelectInterceptor(this@HomeActivity)
        }
        binding.navigation.adapter = adapter
        navigationAdapter = adapter
    }

    override fun createContentView(): View {
        binding = ActivityHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showToast(text: CharSequence) {
        // Toasts are dropped, not queued, while the splash is showing.
        if (splashHelper.getSplashVisible()) {
            return
        }

        super.showToast(text)
    }

    override fun showWaitDialog(text: CharSequence?) {
        // Wait dialogs are likewise skipped while the splash is showing.
        if (splashHelper.getSplashVisible()) {
            return
        }

        super.showWaitDialog(text)
    }

    /**
     * 拦截tab切换可能的请求
     */
    override fun canSelect(position: Int): Boolean {
        val tabCnt = navigationAdapter?.itemCount ?: 0
        if (position < tabCnt) {
            if (position + 1 == tabCnt && // 判断是否需要登录
                !ServiceLoaderUtils.loadService(LoginService::class.java).isLoggedIn()
            ) {
                AppLogger.info(
                    activityTag(),
                    "[onNavigationItemSelected] position=$position, tabCnt=$tabCnt, need login."
                )

                Router
                    .build("xiaoxiang://mine")
                    .go(this)
            } else {
                AppLogger.info(activityTag(), "[onNavigationItemSelected] position=$position, tabCnt=$tabCnt")

                switchFragment(position)
                return true
            }
        } else {
            AppLogger.warn(activityTag(), "[onNavigationItemSelected] invalid position=$position, tabCnt=$tabCnt")
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A press that ClickThrottle does not count as rapid only shows a hint. A following rapid
        // press moves the task to the background, and ActivityTracker.finishAll runs 300 ms later.
        if (!ClickThrottle.isRapidClick()) {
            showToast("再按一次退出")
            return
        }

        // 退出应用
        // 关闭到后台
        moveTaskToBack(false)
        postDelayed({
            ActivityTracker.finishAll()
        }, 300)
    }

    /**
     * 处理底部导航栏跳转的Intent
     */
    private fun handleTabRoute(intent: Intent) {
        intent.extras?.getString("raw_uri")?.also { rawUrl ->
            AppLogger.info(
                activityTag(),
                "[handleTabRoute] rawUrl=$rawUrl," +
                    " isLoggedIn=${ServiceLoaderUtils.loadService(LoginService::class.java).isLoggedIn()}"
            )
            val uri = Uri.parse(rawUrl)
            pageAdapter?.also { pageAdapter ->
                val clazz = when ("${uri.scheme}://${uri.host}") {
                    "xiaoxiang://home" -> HomeFragment::class.java
                    "xiaoxiang://kol" -> KolFragment::class.java
                    "xiaoxiang://mine" -> MineFragment::class.java
                    else -> HomeFragment::class.java
                }
                // Without a login, the Mine tab is routed rather than switched, the same as a tap
                // on the last tab in canSelect.
                if (!ServiceLoaderUtils.loadService(LoginService::class.java).isLoggedIn() && // 判断是否需要登录
                    clazz == MineFragment::class.java
                ) {
                    AppLogger.info(activityTag(), "[handleTabRoute] need login")

                    Router
                        .build("xiaoxiang://mine")
                        .go(this)
                } else {
                    switchFragment(pageAdapter.indexOfFragment(clazz))
                }
            }
        }
    }

    @SuppressLint("CommitTransaction")
    private fun showSplash(onFinish: () -> Unit) {
        // The splash is skipped, and onFinish runs at once, on a first launch or on Android 12
        // (API 31) and later. Otherwise onFinish runs from the splash helper's callback.
        if (intent.extras?.getBoolean("isFirstLaunch", false) == true) {
            onFinish.invoke()

            AppLogger.info(activityTag(), "[showSplash] first launch")
            return
        }

        // Android12支持开机logo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            onFinish.invoke()

            AppLogger.info(activityTag(), "[showSplash] launch logo is supported")
            return
        }
        AppLogger.info(activityTag(), "[showSplash]")
        splashHelper.showSplash(this) {
            AppLogger.info(activityTag(), "[showSplash][onFinish]")

            onFinish.invoke()
        }
    }

    private fun switchFragment(fragmentIndex: Int) {
        AppLogger.info(activityTag(), "[switchFragment] fragmentIndex=$fragmentIndex")
        // An index of -1 selects nothing. An index at or beyond the tab count is logged and
        // ignored.
        if (fragmentIndex == -1) {
            AppLogger.warn(activityTag(), "[switchFragment] invalid index(-1)")
            return
        }

        val tabCnt = navigationAdapter?.itemCount ?: 0
        if (fragmentIndex < tabCnt) {
            // Jumps without smooth scrolling, then marks the same position in the navigation so
            // the two stay in step.
            binding.viewPager.setCurrentItem(fragmentIndex, false)
            navigationAdapter?.selectPosition(fragmentIndex)
        } else {
            AppLogger.warn(
                activityTag(),
                "[switchFragment] invalid index($fragmentIndex)," +
                    " tabCnt=$tabCnt"
            )
        }
    }
}
