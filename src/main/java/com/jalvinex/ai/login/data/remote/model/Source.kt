/*
 * Carries five UTM campaign fields as a Java-serializable value; each field has a default, so
 * callers may leave out any of them.
 */
package com.jalvinex.ai.login.data.remote.model

import java.io.Serializable

data class Source(
    val utm_source: String = "",
    val utm_medium: String = "",
    val utm_campaign: String = "",
    val utm_content: String = "",
    val utm_term: String = ""
) : Serializable
