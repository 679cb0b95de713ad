/*
 * Gson-mapped issue record; JSON keys reason, message and propertyName fill nullable fields.
 */
package com.quavivia.parking.appservices.dto.error

import com.google.gson.annotations.SerializedName

data class Issue(
    @SerializedName("reason") val reason: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("propertyName") val propertyName: String?
)
