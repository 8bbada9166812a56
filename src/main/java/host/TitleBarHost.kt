package host

import android.view.ViewGroup
import androidx.annotation.StringRes
import app.ui.setVisibleOrGone
import com.jalvinex.ai.commonui.titlebar.XATitleBar

/**
 * A screen with an XATitleBar somewhere in its content; it listens to the bar's clicks.
 */
interface TitleBarHost : XATitleBar.OnTitleBarListener {

    fun ensureTitleBar(): XATitleBar?

    fun setTitleRes(@StringRes id: Int)

    fun setTitleText(title: CharSequence?)

    fun setTitleBarVisible(visible: Boolean) {
        ensureTitleBar().setVisibleOrGone(visible)
    }

    /**
     * Depth-first search for the first XATitleBar under the group.
     */
    fun findTitleBar(group: ViewGroup?): XATitleBar? {
        if (group == null) {
            return null
        }
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is XATitleBar) {
                return view
            }
            if (view is ViewGroup) {
                findTitleBar(view)?.let { return it }
            }
        }
        return null
    }
}
