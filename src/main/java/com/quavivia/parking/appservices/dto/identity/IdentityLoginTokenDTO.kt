/*
 * Holds the token fields of an identity login response, mapped from snake_case JSON keys.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and expiresIn is taken as given with no unit conversion.
 */
data class IdentityLoginTokenDTO(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("scope")
    val scope: String?,
    @SerializedName("token_type")
    val tokenType: String?
)
