/*
 * Bundles an access token, openid and channel as a serializable value; all three must be given and
 * cannot be null.
 */
package com.jalvinex.ai.login.data.remote.model

import java.io.Serializable

data class ThirdPartyLoginRequest(
    val access_token: String,
    val openid: String,
    val channel: String
) : Serializable
