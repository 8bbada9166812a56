/*
 * Splits a path string into its directory, base name and extension using the platform
 * File.separator. Each method returns an empty string for empty input or when that part is absent.
 */
package com.jalvinex.ai.utils

import java.io.File

object FilePathUtils {
    fun getDirPath(filePath: String): String {
        if (StringUtils.isEmpty(filePath)) return ""
        val end = filePath.lastIndexOf(File.separator)
        // The trailing separator is kept: "a/b/c.txt" gives "a/b/".
        return if (end == -1) "" else filePath.substring(0, end + 1)
    }

    fun getFileNameWithoutExtension(filePath: String): String {
        if (StringUtils.isEmpty(filePath)) return ""
        val dotIndex = filePath.lastIndexOf('.')
        val sep = filePath.lastIndexOf(File.separator)
        if (sep == -1) {
            return if (dotIndex == -1) filePath else filePath.substring(0, dotIndex)
        }
        if (dotIndex == -1) return filePath.substring(sep + 1)
        // A dot before the last separator belongs to a directory name: "a.d/file" gives "file",
        // and "a/f.tar.gz" gives "f.tar".
        return if (sep < dotIndex) filePath.substring(sep + 1, dotIndex) else filePath.substring(sep + 1)
    }

    fun getExtension(filePath: String): String {
        if (StringUtils.isEmpty(filePath)) return ""
        val dotIndex = filePath.lastIndexOf('.')
        val sep = filePath.lastIndexOf(File.separator)
        if (dotIndex == -1) return ""
        // "a/f.tar.gz" gives "gz", while "a.d/file" gives "" because its only dot lies before the
        // separator.
        return if (sep < dotIndex) filePath.substring(dotIndex + 1) else ""
    }
}
