package com.jalvinex.ai.login.data.remote.model

import java.io.Serializable

/**
 * 设备信息
 *
 * @param device_id 手机识别号，用于设备标记
 * @param os 操作系统
 */
data class DeviceInfo(
    val device_id: String = "",
    val os: String = "Android",
    val umid: String = "",
    val id_type: String = ""
): Serializable
