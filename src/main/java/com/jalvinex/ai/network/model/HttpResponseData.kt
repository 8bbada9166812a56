package com.jalvinex.ai.network.model

import java.io.Serializable

/**
 * http 返回数据 data 的基类
 **/
open class HttpResponseData: Serializable
