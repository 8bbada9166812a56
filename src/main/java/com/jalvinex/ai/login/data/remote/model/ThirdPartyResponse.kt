/*
 * Adds a nullable tmp_token to LoginResponse; the other three nullable values go straight to its
 * constructor.
 */
package com.jalvinex.ai.login.data.remote.model

class ThirdPartyResponse(
    uid: String?,
    new_user: Boolean?,
    is_banned: Boolean?,
    val tmp_token: String?
) : LoginResponse(uid, new_user, is_banned)
