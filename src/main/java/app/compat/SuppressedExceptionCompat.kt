/*
 * Overrides the suppressed-exception hooks of PlatformSupport. When the running SDK is 19 or
 * higher, or cannot be read, it calls Throwable.addSuppressed and suppressed directly; otherwise
 * it defers to the superclass.
 */
package app.compat

import kotlin.jvm.JvmField
import platform.PlatformSupport

/**
 * API 19 及以上使用原生的 addSuppressed / suppressed，否则回退到父类实现。
 */
open class SuppressedExceptionCompat : PlatformSupport() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) {
            // asList gives a list view of the array that suppressed returns.
            exception.suppressed.asList()
        } else {
            super.getSuppressed(exception)
        }
    }

    // SDK 版本未知时视为满足
    private fun isSdkAtLeast(minSdkVersion: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        return sdk == null || sdk >= minSdkVersion
    }

    /**
     * The reflective read runs once, on first access to this object, and every later check reuses
     * the cached value.
     */
    private object SdkVersion {
        /** 通过反射读取 android.os.Build.VERSION.SDK_INT，读取失败或非正数时为 null */
        @JvmField
        val sdkInt: Int? = runCatching {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            (field.get(null) as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
