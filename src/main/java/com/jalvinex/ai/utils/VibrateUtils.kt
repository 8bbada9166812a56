/*
 * Vibrates once for the given number of milliseconds through the system Vibrator service, and does
 * nothing if the service is missing; needs the VIBRATE permission.
 */
package com.jalvinex.ai.utils

import android.Manifest.permission.VIBRATE
import android.content.Context
import android.os.Vibrator
import androidx.annotation.RequiresPermission

object VibrateUtils {
    @RequiresPermission(VIBRATE)
    fun vibrate(milliseconds: Long) {
        val vib =
            AppContextHolder.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vib.vibrate(milliseconds)
    }
}
