/*
 * Base HTTP response carrying a nullable status code and message, Serializable.
 */
package com.jalvinex.ai.network.model

import java.io.Serializable

open class BasicHttpResponse(
    val code: Int?,
    val message: String?
): Serializable
