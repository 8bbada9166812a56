package app.tag

import com.jalvinex.ai.framework.activity.BaseActivity

/**
 * Returns logTag unchanged, so call sites can use this extension name.
 */
fun BaseActivity.activityTag(): String = logTag
