/*
 * Holds an identity-service error body with every field nullable and converts it into a
 * QuaviViaException through the ErrorDTO contract. The conversion replaces each missing string
 * with an empty one. validationErrors passes through unchanged as policyErrors and may still be
 * null.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.common.ErrorDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException

/**
 * The identity error response format.
 */
data class IdentityErrorResponseDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("instance")
    val instance: String?,
    @SerializedName("additionalProp1")
    val additionalProp1: String?,
    @SerializedName("additionalProp2")
    val additionalProp2: String?,
    @SerializedName("additionalProp3")
    val additionalProp3: String?,
    @SerializedName("traceId")
    val traceId: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("validationErrors")
    var validationErrors: List<String>?
) : ErrorDTO {
    // Falls back to the title when no detail is given
    private fun detailAlt(): String = if (this.detail.isNullOrEmpty()) this.title ?: "" else detail ?: ""
    /**
     * The detail comes from detailAlt. With title "Bad request" and detail null or empty, both the
     * title and the detail become "Bad request". With both null, both are empty.
     */
    override fun asQuaviViaException() = QuaviViaException(
        this.title ?: "",
        detailAlt(),
        this.type ?: "",
        this.traceId ?: "",
        errorCode = this.errorCode ?: "",
        policyErrors = this.validationErrors
    )
}
