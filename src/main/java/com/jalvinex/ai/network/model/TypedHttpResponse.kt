/*
 * Generic response adding nullable data, limited to HttpResponseData subtypes, to
 * BasicHttpResponse's code and message.
 */
package com.jalvinex.ai.network.model

class TypedHttpResponse<T: HttpResponseData>(
    code: Int?,
    message: String?,
    val data: T?
): BasicHttpResponse(code, message)
