/*
 * Collects root checks, emulator checks and app data clearing in one singleton. Root signs come
 * from build tags, fixed su paths, shell commands run with Runtime.exec and getprop values, and
 * isDeviceCompromised ORs them together, stopping at the first hit. Emulator detection combines
 * Build fields, the network operator name, whether a dial intent resolves, and a scan of
 * /proc/cpuinfo through readCpuInfo. Several methods read AppContextHolder.context, so it must be
 * set before they are called. clearAppData deletes the app's cache, database, preference and file
 * directories in a fixed order.
 */
package com.jalvinex.ai.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object DeviceIntegrityChecker {
    /*
    * 是否是 su
    * */
    fun hasSuBinary(): Boolean {
        // waitFor blocks until which exits, and exit code 0 means su was found on its search path;
        // a failed exec or an interrupt falls through to false.
        try {
            val process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val exitCode = process.waitFor()
            return exitCode == 0
        } catch (e: Exception) {}
        return false
    }

    /*
    * 预留编译的一种 TAG
    * */
    fun hasTestKeys() = Build.TAGS?.contains("test-keys") == true

    /*
    * 是否开启开发者模式
    * */
    fun isDevelopmentSettingsEnabled() =
        Settings.Global.getInt(
            AppContextHolder.context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) > 0

    /**
     * Any non-zero value counts as enabled, and the default 0 applies when the setting is absent.
     */
    fun isAdbEnabled() =
        Settings.Secure.getInt(
            AppContextHolder.context.contentResolver,
            Settings.Global.ADB_ENABLED, 0
        ) > 0

    /* busybox 是否存在 */
    fun hasBusybox(): Boolean {
        try {
            val process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "busybox"))
            val exitCode = process.waitFor()
            return exitCode == 0
        } catch (e: Exception) {}
        return false
    }

    /*
    *
    * 检查系统属性
    * */
    fun hasDebugProps(): Boolean {
        // Each key maps to the value that marks a debuggable or insecure build, and a single match
        // is enough.
        val props = mapOf(
            "ro.debuggable" to "1",
            "ro.secure" to "0",
        )
        for ((key, value) in props) {
            // A null from getSystemProperty, meaning the command failed or printed nothing, skips
            // that key.
            getSystemProperty(key)?.let { v ->
                if (v == value) {
                    return true
                }
            }
        }
        return false
    }

    /* root 存在的文件 */
    fun hasSuFiles(): Boolean {
        val paths = listOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su",
            "/system/xbin/mu"
        )

        // Only existence is tested, so a matching file counts even if it cannot be run.
        for (path in paths) {
            val file = File(path)
            if (file.exists()) {
                return true
            }
        }

        return false
    }

    /* 检测是否 Root */
    fun isDeviceCompromised() = hasTestKeys() || hasSuFiles() || hasSuBinary() || hasDebugProps() || hasBusybox()

    /**
     * 判断当前手机是否是x86类型的CPU
     * @return 返回true，则为x86类型cpu，否则为其他类型cpu
     */
    fun hasX86Cpu(): Boolean {
        val cpuInfo = readCpuInfo()
        // readCpuInfo lowercases its output and returns an empty string on failure, so the match
        // ignores case and an unreadable file yields false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd")
    }

    fun getSystemProperty(propName: String): String? {
        return try {
            // Only the first line of getprop output is returned; an empty stream gives null, and
            // so does an exception from exec.
            val process = Runtime.getRuntime().exec("getprop $propName")
            process.inputStream.bufferedReader().use { it.readLine() }
        } catch (e: Exception) {
            null
        }
    }

    /*
    * 清除数据
    * */
    fun clearAppData(context: Context) {
        // All steps share one try, so an exception in one step skips every later step; a false
        // return from deleteRecursive does not stop the sequence.
        try {
            clearCache(context)
            clearExternalCache(context)
            clearDatabases(context)
            clearSharedPrefs(context)
            clearFiles(context)
            clearExternalFiles(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearCache(context: Context) = deleteRecursive(context.cacheDir)

    /**
     * externalCacheDir can be null when external storage is unavailable, and deleteRecursive then
     * returns false.
     */
    fun clearExternalCache(context: Context) = deleteRecursive(context.externalCacheDir)

    fun clearDatabases(context: Context) =
        deleteRecursive(File(context.applicationInfo.dataDir, "databases"))

    fun clearSharedPrefs(context: Context) =
        deleteRecursive(File(context.applicationInfo.dataDir, "shared_prefs"))

    fun clearFiles(context: Context) = deleteRecursive(context.filesDir)

    fun clearExternalFiles(context: Context) =
        deleteRecursive(context.getExternalFilesDir(null))

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory, and the root itself
     * is removed too, for example cacheDir. It returns false at the first child that fails,
     * leaving the remaining entries in place, and null input returns false.
     */
    fun deleteRecursive(file: File?): Boolean {
        if (file?.isDirectory == true) {
            val children = file.list()
            if (children != null) {
                for (child in children) {
                    if (!deleteRecursive(File(file, child))) {
                        return false
                    }
                }
            }
        }
        return file?.delete() == true
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        val androidId = Settings.Secure.getString(
            AppContextHolder.context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""
        // This one fixed value is treated as an unusable id and is returned as an empty string.
        if ("9774d56d682e549c" == androidId) return ""
        return androidId
    }

    /**
     * 读取CPU信息
     */
    fun readCpuInfo(): String {
        // Stays empty if the process cannot be started or read; lines are joined without
        // separators and then lowercased with the default locale.
        var result = ""
        try {
            val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val cmd = ProcessBuilder(*args)
            val process = cmd.start()
            val sb = StringBuilder()
            val reader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            var line = reader.readLine()
            while (line != null) {
                sb.append(line)
                line = reader.readLine()
            }
            reader.close()
            result = sb.toString().lowercase(Locale.getDefault())
        } catch (ex: IOException) {}
        return result
    }


    fun isEmulator(): Boolean {
        // Check build paramsters.
        val fp = Build.FINGERPRINT
        val model = Build.MODEL
        // Any single match marks an emulator. The fingerprint "contains" checks are lowercased
        // first, while the model and manufacturer checks are case-sensitive.
        if (fp.startsWith("generic") ||
            fp.lowercase(Locale.getDefault()).contains("vbox") ||
            fp.lowercase(Locale.getDefault()).contains("test-keys") ||
            model.contains("google_sdk") ||
            model.contains("Emulator") ||
            model.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion")
        ) {
            return true
        } else if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true
        } else if ("google_sdk" == Build.PRODUCT) {
            return true
        }
        // check operator name.
        val tm =
            AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // With no TelephonyManager the name is empty and does not match.
        val operatorName = tm?.networkOperatorName ?: ""
        if (operatorName.lowercase(Locale.getDefault()) == "android") {
            return true
        }

        // check tel device linker.
        val url = "tel:123456"
        var intent = Intent()
        intent.setData(Uri.parse(url))
        intent.setAction(Intent.ACTION_DIAL)
        // If no activity can handle a dial intent for a tel: URI, the device is treated as an
        // emulator.
        if (intent.resolveActivity(AppContextHolder.context.getPackageManager()) == null) {
            return true
        }

        // check x86.
        if (hasX86Cpu()) {
            return true
        }

        return false
    }

    /**
     * 判断是否为平板设备
     * @return true:平板 false:手机
     */
    fun isTablet(): Boolean {
        // Infix and binds tighter than >=, so the size bits are masked first and then compared;
        // both large and xlarge count as tablets. System resources are used, not an app context.
        return Resources.getSystem().configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
