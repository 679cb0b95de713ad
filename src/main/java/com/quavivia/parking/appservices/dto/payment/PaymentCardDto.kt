/*
 * Describes one saved payment card as Gson reads it and exposes it through the
 * PaymentAccountBaseDto contract, with nested classes for optional consent and billing zip data.
 */
package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName

/**
 * The JSON id and creation status land in the underscored fields, which the overrides below
 * return. The data-class equals and hashCode cover every constructor field, including the mutable
 * corporateClientId, so changing that field changes the hash.
 */
data class PaymentCardDto internal constructor(
        @SerializedName("paymentAccountId")
        val _id: String,
        @SerializedName("creationStatus")
        val _creationStatus: CreationStatusDTO,
        @SerializedName("maskedCardNumber")
        val maskedCardNumber: String,
        @SerializedName("cardType")
        val cardType: String,
        @SerializedName("expiryMonth")
        val expiryMonth: String,
        @SerializedName("expiryYear")
        val expiryYear: Int,
        @SerializedName("startMonth")
        val startMonth: String?,
        @SerializedName("startYear")
        val startYear: String?,
        @SerializedName("issueNumber")
        val issueNumber: String?,
        @SerializedName("consent")
        val consent: Consent?,
        @SerializedName("corporateClientId")
        var corporateClientId: String?,
        @SerializedName("paymentScope")
        val paymentScope: String,
        @SerializedName("billingAddress")
        val billingAddress: BillingAddress?
) : PaymentAccountBaseDto() {

    data class Consent(
        @SerializedName("consentType")
        val consentType: String?,
        @SerializedName("consentGivenDate")
        val consentGivenDate: String?
    )

    data class BillingAddress(
        @SerializedName("zipCode")
        val zipCode: String?
    )

    companion object {
        /**
         * Blank strings, a zero expiry year and null optionals, built on CreationStatusDTO.empty.
         */
        private val empty = PaymentCardDto("", CreationStatusDTO.empty, "", "", "", 0, null, null, null, null, null, "", null)
    }

    override val paymentAccountId: String
        get() = _id

    override val creationStatus: CreationStatusDTO
        get() = _creationStatus
}
