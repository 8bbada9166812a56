package app.tag

import com.jalvinex.ai.framework.activity.BaseActivity

/**
 * Returns getLogTag() unchanged, so call sites can use this extension name.
 */
fun BaseActivity.activityTag(): String = getLogTag()
