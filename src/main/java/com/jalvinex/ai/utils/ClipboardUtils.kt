/*
 * Puts text on the system clipboard as a plain-text clip labelled with the package name, using
 * AppContextHolder's context, so setContext must run first; if the service is not a
 * ClipboardManager, nothing is copied.
 */
package com.jalvinex.ai.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    fun copyToClipboard(content: CharSequence?) {
        val clipboard =
            AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(
            ClipData.newPlainText(
                AppContextHolder.context.packageName,
                content,
            ),
        )
    }
}
