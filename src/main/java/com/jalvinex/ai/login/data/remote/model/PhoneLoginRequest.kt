package com.jalvinex.ai.login.data.remote.model

import java.io.Serializable

/**
 * 手机号登录
 */
data class PhoneLoginRequest(
    val token: String,
    val phone_number: String,
    val vcode: String,
    val tmp_token: String?,
    val device_info: DeviceInfo = DeviceInfo(),
    val source: Source = Source()
): Serializable
