package webcontainer

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.logging.AppLogger
import com.alipay.mobile.h5container.api.H5Page

/**
 * Creates the container's page for the bundle's "url"; null when there is no url or no activity.
 */
object H5PageFactory {
    private const val TAG = "H5PageFactory"

    fun create(activity: Activity, bundle: Bundle): H5Page? {
        if (bundle.getString("url").isNullOrEmpty()) {
            AppLogger.warn(TAG, "[create] no url")
            return null
        }
        return H5Page(activity, bundle)
    }

    fun create(fragment: Fragment, bundle: Bundle): H5Page? = fragment.activity?.let { create(it, bundle) }
}
