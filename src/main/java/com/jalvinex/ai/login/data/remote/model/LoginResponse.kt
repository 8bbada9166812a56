/*
 * Adds nullable uid, new_user and is_banned to HttpResponseData, and stays open for subclassing.
 */
package com.jalvinex.ai.login.data.remote.model

import com.jalvinex.ai.network.model.HttpResponseData

open class LoginResponse(
    val uid: String?,
    val new_user: Boolean?,
    val is_banned: Boolean?,
) : HttpResponseData()
