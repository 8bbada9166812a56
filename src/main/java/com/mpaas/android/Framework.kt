/*
 * Configures an MPInitParam through an MPInitBuilder block, then starts MPInit with it; initMPaaS
 * passes an empty block.
 */
package com.mpaas.android

import android.app.Application
import com.mpaas.core.impl.MPInit

fun initMPaaS(app: Application) = initMPaaSWith(app) {}

fun initMPaaSWith(app: Application, delegate: MPInitBuilder.() -> Unit) {
    val builder = MPInitBuilder()
    builder.delegate()
    MPInit.getInstance().init(app, builder.getInitParam())
}
