/*
 * Lets a screen wire up clicks and hide views in bulk, by view or by id, finding views through its
 * own findViewById.
 */
package host

import android.view.View
import androidx.annotation.IdRes

/**
 * Binds click listeners to views of a screen; the screen itself is the default listener.
 */
interface ClickBinder : View.OnClickListener {

    fun <V : View> findViewById(@IdRes id: Int): V?

    override fun onClick(v: View) {}

    /**
     * A null listener clears the click listener of each view.
     */
    fun setOnClickListener(listener: View.OnClickListener?, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }

    /**
     * Null views are skipped, and every other view reports to onClick.
     */
    fun setClickListeners(vararg views: View?) {
        views.forEach { it?.setOnClickListener(this) }
    }

    /**
     * Ids with no view are skipped.
     */
    fun setClickListenerByIds(listener: View.OnClickListener?, vararg ids: Int) {
        ids.forEach { findViewById<View>(it)?.setOnClickListener(listener) }
    }

    fun hideViews(vararg ids: Int) {
        ids.forEach { findViewById<View>(it)?.visibility = View.GONE }
    }
}
