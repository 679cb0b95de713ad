package com.quavivia.parking.appservices.dto.payment

import android.util.Base64
import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class CreationStatusDTO(
    @SerializedName("status")
    val status: CreationStatusDTO.CreationStatus?,
    @SerializedName("failureReason")
    val failureReason: String?,
    @SerializedName("cardValidations")
    val cardValidations: List<CreationStatusDTO.CardValidation>?,
) {

    /** How the creation of a payment account stands; the names are the server's words. */
    enum class CreationStatus {
        @SerializedName("Created") CREATED,
        @SerializedName("Challenged") CHALLENGED,
        @SerializedName("Pending") PENDING,
        @SerializedName("Failed") FAILED
    }

    /** The bank's challenge of a card validation; the question comes Base64-encoded. */
    data class ChallengeDetails(
        @SerializedName("challengeQuestion")
        val encodedChallengeQuestion: String? = null,
    ) {
        val decodedChallengeQuestion: String?
            get() = encodedChallengeQuestion?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }
    }

    data class InitiateAuthentication(
        @SerializedName("gateway")
        val gateway: String?,
        @SerializedName("gatewayHtml")
        val gatewayHtml: String?,
    )

    data class CardValidation(
        @SerializedName("challengeDetails")
        val challengeDetails: CreationStatusDTO.ChallengeDetails?,
        @SerializedName("initiateAuthentication")
        val initiateAuthentication: CreationStatusDTO.InitiateAuthentication?,
    )

    companion object {
        const val FAILURE_REASON_CARD_VALIDATION_TIMEOUT = "CardValidationTimeout"

        @JvmField
        val empty = CreationStatusDTO(null, null, null)
    }
}
