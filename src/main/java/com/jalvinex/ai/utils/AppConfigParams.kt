/*
 * Carries the build values that BuildInfo.applyParams copies into its global fields.
 */
package com.jalvinex.ai.utils

data class AppConfigParams(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val buildTime: String,
    val isDebug: Boolean,
    val isLogEnable: Boolean,
    val flavor: String,
    val channel: String
)
