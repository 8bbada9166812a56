/*
 * Exposes a fragment's getFragmentTag() result under the name fragmentTag().
 */
package app.fragment

import com.jalvinex.ai.framework.activity.BaseActivity
import com.jalvinex.ai.framework.fragment.BaseFragment

fun <T : BaseActivity> BaseFragment<T>.fragmentTag(): String = getFragmentTag()
