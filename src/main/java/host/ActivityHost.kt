package host

import android.content.Context

/**
 * A screen that can hand out its context.
 */
interface ActivityHost {
    fun getContext(): Context
}
