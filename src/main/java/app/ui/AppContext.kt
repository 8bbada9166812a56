/*
 * Holds the Application and converts between dp, sp and pixels using its display metrics.
 * setApplication must run first, or reading the lateinit context throws.
 */
package app.ui

import android.app.Application

object AppContext {

    private lateinit var context: Application

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest value, so 10 dp at a density of 2.75
        // is 27.5 and gives 28.
        return (dp * scale + 0.5f).toInt();
    }

    @JvmStatic
    fun pxToDp(px: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (px / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun pxToSp(pxValue: Int): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    @JvmStatic
    fun spToPx(spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun setApplication(application: Application) {
        this.context = application
    }

}
