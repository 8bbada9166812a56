package host

import app.toast.ToastUtils

/**
 * A screen that shows short messages as the app's normal toast.
 */
interface ToastHost {
    fun showToast(text: CharSequence) {
        ToastUtils.showDefault(text)
    }
}
