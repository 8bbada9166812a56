/*
 * Marks functions and property accessors with a click interval in milliseconds, default 1000, kept
 * at runtime.
 */
package com.jalvinex.ai.commonui.aop

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 快速点击注解处理，可以自定义设置快速点击事件，默认快速点击为1秒
 *
 */
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.PROPERTY_GETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick(val value: Long = 1000)
