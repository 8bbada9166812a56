package com.jalvinex.ai.login.data.remote.model

import java.io.Serializable

/**
 * 手机号登录
 */
data class OneKeyLoginRequest(
    val login_token: String,
    val tmp_token: String?
): Serializable
