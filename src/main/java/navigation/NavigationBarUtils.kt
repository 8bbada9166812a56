package navigation

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/**
 * The system navigation bar of an activity's window, as ImmersionBar measures it.
 */
object NavigationBarUtils {
    fun hasNavigationBar(activity: Activity): Boolean = ImmersionBar.hasNavigationBar(activity)

    fun navigationBarHeight(activity: Activity): Int = ImmersionBar.getNavigationBarHeight(activity)
}
