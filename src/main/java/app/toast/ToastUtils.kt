/*
 * Shows toasts through the Toaster library, with one method per visual style. Each method builds a
 * fresh ToastParams, sets its text and a CustomToastStyle, then passes it to Toaster.show. The
 * style pairs a layout with top gravity, no x offset and a 64 dp y offset. showNormal returns
 * early in production builds and also sets crossPageShow. showResText reads its text from a string
 * resource through AppContextHolder.
 */
package app.toast

import android.view.Gravity
import androidx.annotation.StringRes
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle
import com.jalvinex.ai.commonui.R
import com.jalvinex.ai.utils.AppContextHolder
import com.jalvinex.ai.utils.BuildInfo
import app.ui.dpToPx

/**
 * Toast 常用样式
 */
object ToastUtils {


    /**
     * 正常提示
     */
    @JvmStatic
    fun showDefault(text: CharSequence) {
        val params = ToastParams()
        params.text = text
        // Int.dpToPx needs AppContext to have received the Application first, because its lateinit
        // context throws otherwise. At a density of 2.0, for example, 64 dp becomes 128 px.
        params.style = CustomToastStyle(
            R.layout.toast_normal,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }

    /**
     * 正常提示（跨页面显示），isProduction 为 true 时不显示
     */
    @JvmStatic
    fun showNormal(text: CharSequence) {
        // When BuildInfo.isProduction is true, this call shows nothing at all.
        if (BuildInfo.isProduction) {
            return
        }
        val params = ToastParams()
        // Only showNormal sets crossPageShow; the other methods leave this ToastParams field at
        // its default.
        params.crossPageShow = true
        params.text = text
        params.style = CustomToastStyle(
            R.layout.toast_normal,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }


    /**
     * 成功提示
     */
    @JvmStatic
    fun showSuccess(text: CharSequence) {
        val params = ToastParams()
        params.text = text
        params.style = CustomToastStyle(
            R.layout.toast_success,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }

    /**
     * 错误提示
     */
    @JvmStatic
    fun showError(text: CharSequence) {
        val params = ToastParams()
        params.text = text
        params.style = CustomToastStyle(
            R.layout.toast_error,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }

    /**
     * 警告提示
     */
    @JvmStatic
    fun showWarning(text: CharSequence) {
        val params = ToastParams()
        params.text = text
        params.style = CustomToastStyle(
            R.layout.toast_warning,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }

    /**
     * 信息提示
     */
    @JvmStatic
    fun showInfo(text: CharSequence) {
        val params = ToastParams()
        params.text = text
        params.style = CustomToastStyle(
            R.layout.toast_info,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }

    /**
     * 展示 String Resource
     */
    @JvmStatic
    fun showResText(@StringRes stringRid: Int) {
        val params = ToastParams()
        // getText returns a CharSequence rather than a String, so any styling in the resource is
        // kept.
        params.text = AppContextHolder.context.resources.getText(stringRid)
        params.style = CustomToastStyle(
            R.layout.toast_normal,
            Gravity.TOP, 0, 64.dpToPx()
        )
        Toaster.show(params)
    }

}
