/*
 * Describes the JSON body, keyed by Gson @SerializedName names, that is sent to add a payment
 * account, and assembles it with a fluent Builder. Each Builder setter changes one private field
 * and returns the same Builder through apply, so calls can be chained in any order. build() then
 * copies the current field values into an immutable PostPaymentAccountDTO, and any field never set
 * stays null. The zip code is wrapped in a nested BillingAddress, which has its own small Builder.
 */
package com.quavivia.parking.appservices.dto.payment.request

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.DebitCard

/**
 * Every property is nullable, so a request carries only the values the caller filled in; how null
 * properties are written depends on the Gson configuration.
 */
data class PostPaymentAccountDTO(
        /**
         * The card Verification Value.
         */
        @SerializedName("cvv")
        val cvv: String?,

        /**
         * The name on the card.
         */
        @SerializedName("nameOnCard")
        val nameOnCard: String?,

        /**
         * The serialized payload for use by the processor of the payment account.
         */
        @SerializedName("payload")
        val payload: HashMap<String, Any>?,

        /**
         * The countryCode the of the payment account.
         */
        @SerializedName("countryCode")
        val countryCode: String?,

        /**
         * Cards start month.
         */
        @SerializedName("startMonth")
        val startMonth: String?,

        /**
         * Cards expiry month.
         */
        @SerializedName("expiryMonth")
        val expiryMonth: String?,

        /**
         * Cards start year.
         */
        @SerializedName("startYear")
        val startYear: String?,

        /**
         * Cards expiry year.
         */
        @SerializedName("expiryYear")
        val expiryYear: String?,

        /**
         * The number on the card.
         */
        @SerializedName("cardNumber")
        val cardNumber: String?,

        /**
         * The number associated with the card that is sometimes applicable for only certain region's cards.
         */
        @SerializedName("issueNumber")
        val issueNumber: String?,

        /**
         * The ziP Code of the payment account.
         */
        @SerializedName("billingAddress")
        val billingAddress: BillingAddress?,

        @SerializedName("accountType")
        val accountType: String?,

        @SerializedName("clientBrowserDetails")
        val clientBrowserDetails: Map<String, String>?
) {
    /**
     * Holds only the zip code, serialized as a nested object under the billingAddress key.
     */
    data class BillingAddress(
            /**
             * The zipcode related to this card.
             */
            @SerializedName("zipCode")
            val zipCode: String?
    ) {
        /**
         * Unlike the outer Builder's private fields, zipCode is public and mutable, so callers set
         * it directly inside apply before build().
         */
        data class Builder(
                // region Properties
                var zipCode: String? = null
                // endregion
        ) {
            // region Builder
            fun build() = BillingAddress(
                    zipCode
            )
            // endregion
        }
    }

    /**
     * Properties that have no setter below, such as payload, cardNumber and the expiry fields, can
     * only be given as constructor arguments; otherwise build() passes them on as null.
     */
    data class Builder(
            // region Properties
            private var cvv: String? = null,
            private var nameOnCard: String? = null,
            private var payload: HashMap<String, Any>? = null,
            private var countryCode: String? = null,
            private var startMonth: String? = null,
            private var expiryMonth: String? = null,
            private var startYear: String? = null,
            private var expiryYear: String? = null,
            private var cardNumber: String? = null,
            private var issueNumber: String? = null,
            private var billingAddress: BillingAddress? = null,
            private var accountType: String? = null,
            private var clientBrowserDetails: Map<String, String>? = null
            // endregion
    ) {
        // region Builder
        fun countryCode(value: String): Builder = apply {
            // A country code set in the debug settings takes precedence over the given value
            val debugCountryCode: String? = AndroidClientContext.userDefaultsRepository.scaCardValidationCountryCodeForDebugSettings
            // The debug value wins only when it is non-null and non-empty; for example, a null or
            // empty debug code with value "GB" yields "GB".
            this.countryCode = debugCountryCode?.takeIf { it.isNotEmpty() } ?: value
        }

        fun cvv(value: String): Builder = apply {
            // An empty string is ignored, which leaves any earlier value (null by default) in
            // place rather than clearing it; nameOnCard and accountType follow the same rule.
            if (value.isNotEmpty()) {
                this.cvv = value
            }
        }

        fun nameOnCard(value: String): Builder = apply {
            if (value.isNotEmpty()) {
                this.nameOnCard = value
            }
        }

        fun debitCard(value: DebitCard?): Builder = apply {
            // A null card changes nothing; otherwise the start month and year are always
            // overwritten from the card, while the issue number is taken only when it is
            // non-empty.
            value?.let {
                this.startMonth = it.generatedStartMonth
                this.startYear = it.generatedStartYear
                if (it.issueNumber.isNotEmpty()) {
                    this.issueNumber = it.issueNumber
                }
            }
        }

        fun billingAddress(value: String): Builder = apply {
            // Unlike the string setters above, there is no emptiness check: every call replaces
            // the address, so an empty string still produces a BillingAddress with an empty
            // zipCode.
            this.billingAddress = BillingAddress.Builder().apply {
                zipCode = value
            }.build()
        }

        fun accountType(value: String): Builder = apply {
            if (value.isNotEmpty()) {
                this.accountType = value
            }
        }

        fun clientBrowserDetails(value: Map<String, String>): Builder = apply {
            this.clientBrowserDetails = value
        }

        /**
         * Can be called more than once; each call creates a new DTO from the fields as they
         * currently stand, so later setter calls do not affect a DTO already built.
         */
        fun build() = PostPaymentAccountDTO(
                cvv = cvv,
                nameOnCard = nameOnCard,
                payload = payload,
                countryCode = countryCode,
                startMonth = startMonth,
                expiryMonth = expiryMonth,
                startYear = startYear,
                expiryYear = expiryYear,
                cardNumber = cardNumber,
                issueNumber = issueNumber,
                billingAddress = billingAddress,
                accountType = accountType,
                clientBrowserDetails = clientBrowserDetails
        )
        // endregion
    }
}
