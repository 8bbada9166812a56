/*
 * Exposes build values globally once applyParams has copied them from an AppConfigParams. Each
 * property uses a notNull delegate, so reading it before applyParams throws IllegalStateException.
 */
package com.jalvinex.ai.utils

import kotlin.properties.Delegates

object BuildInfo {

    var applicationId: String by Delegates.notNull()
    var versionCode: Int by Delegates.notNull()
    var versionName: String by Delegates.notNull()
    var buildTime: String by Delegates.notNull()
    var isDebug: Boolean by Delegates.notNull()
    var isLogEnable: Boolean by Delegates.notNull()
    var flavor: String by Delegates.notNull()
    var isInternal: Boolean by Delegates.notNull()
    var isProduction: Boolean by Delegates.notNull()
    var channel: String by Delegates.notNull()

    fun applyParams(params: AppConfigParams) {
        this.applicationId = params.applicationId
        this.versionCode = params.versionCode
        this.versionName = params.versionName
        this.buildTime = params.buildTime
        this.isDebug = params.isDebug
        this.isLogEnable = params.isLogEnable
        this.flavor = params.flavor
        // Both flags come from an exact, case-sensitive match on flavor, so any other flavor
        // leaves both false.
        this.isInternal = flavor == "internal"
        this.isProduction = flavor == "production"
        this.channel = params.channel
    }
}
