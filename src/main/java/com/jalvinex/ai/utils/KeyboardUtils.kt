package com.jalvinex.ai.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun showSoftInput(view: View) {
        view.requestFocus()
        inputMethodManager(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A null view (no focus) leaves the keyboard as it is.
     */
    fun hideSoftInput(view: View?) {
        if (view == null) {
            return
        }
        inputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Closes the keyboard of a destroyed activity's window, so the input method lets go of it.
     */
    fun onActivityDestroyed(activity: Activity) {
        val window = activity.window ?: return
        inputMethodManager(activity)?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
