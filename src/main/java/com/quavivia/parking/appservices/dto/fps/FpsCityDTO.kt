/*
 * Holds a city's settings as Gson reads them from JSON: a display name, identifiers, accepted
 * payment types, a currency and a list of feature entries, each with an optional nested
 * configuration.
 */
package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/**
 * A key missing from the JSON leaves its property null.
 */
data class FpsCityDTO(
    @SerializedName("displayName")
    val displayName: String?,

    @SerializedName("vendorId")
    val vendorId: String?,

    @SerializedName("siretNumber")
    val siretNumber: String?,

    @SerializedName("acceptedPaymentTypes")
    val acceptedPaymentTypes: List<String>?,

    @SerializedName("currency")
    val currency: CurrencyEnum?,

    @SerializedName("availableFeatures")
    val availableFeatures: List<AvailableFeatureDTO>?
) {
    /**
     * One availableFeatures entry; feature is a free string, so any value sent is kept unchecked.
     */
    data class AvailableFeatureDTO(
        @SerializedName("feature")
        val feature: String?,

        @SerializedName("configuration")
        val configuration: ConfigurationDTO?
    ) {
        /**
         * JSON key url fills externalPaymentLinkUrl.
         */
        data class ConfigurationDTO(

            @SerializedName("url")
            val externalPaymentLinkUrl: String?
        )
    }
}
