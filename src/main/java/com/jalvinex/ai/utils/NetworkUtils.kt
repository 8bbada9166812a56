/*
 * Reports connectivity from ConnectivityManager's active network, reached through the shared
 * AppContextHolder context. Callers need the ACCESS_NETWORK_STATE permission.
 */
package com.jalvinex.ai.utils

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.annotation.RequiresPermission

object NetworkUtils {
    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun getActiveNetworkInfo(): NetworkInfo? {
        val cm = AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        // Null when the service is unavailable or no network is active.
        return cm?.activeNetworkInfo
    }

    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun isNetworkConnected(): Boolean {
        val info = getActiveNetworkInfo()
        // No active network counts as disconnected.
        return info != null && info.isConnected
    }
}
