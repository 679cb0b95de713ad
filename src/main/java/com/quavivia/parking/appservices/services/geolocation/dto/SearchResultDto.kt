/*
 * Describes the JSON of a geolocation search response, which Gson maps onto a tree of nested data
 * classes: a root result holds features, each feature holds properties with a list of aggregates,
 * and each aggregate carries lot details, a distance and a probability. Every property is nullable
 * and every list element is nullable, so a key that is absent or explicitly null arrives as null
 * and callers must check each level before reading deeper. Properties are bound by their
 * @SerializedName keys, so renaming a Kotlin property is harmless but editing an annotation string
 * changes which JSON key fills it.
 */
package com.quavivia.parking.appservices.services.geolocation.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.app.LocationDTO
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.Geometry

/**
 * Root of the response; unfulfilledQueries is typed as List<Any?>, so Gson fills it with its
 * generic shapes (maps, lists, strings, doubles) rather than with a dedicated class, and reading
 * it needs runtime type checks.
 */
data class SearchResultDto(
    @SerializedName("type")
    val type: String?,
    @SerializedName("features")
    val features: List<Feature?>?,
    @SerializedName("unfulfilledQueries")
    val unfulfilledQueries: List<Any?>?
) {
    /**
     * One search hit, pairing its properties with a Geometry from the geometry package; the two
     * are parsed independently, so either can be null while the other is present.
     */
    data class Feature(
        @SerializedName("type")
        val type: String?,
        @SerializedName("properties")
        val properties: Properties?,
        @SerializedName("geometry")
        val geometry: Geometry?
    ) {
        /**
         * Wraps only the aggregates list, so a feature without that key yields a Properties whose
         * aggregates is null rather than an empty list.
         */
        data class Properties(
            @SerializedName("aggregates")
            val aggregates: List<Aggregate?>?
        ) {
            /**
             * A single aggregate entry: aggregateType is kept as a free string, and lot details,
             * distance and probability may each be missing on their own.
             */
            data class Aggregate(
                @SerializedName("aggregateType")
                val aggregateType: String?,
                @SerializedName("lotDetails")
                val lotDetails: LotDetails?,
                @SerializedName("distance")
                val distance: Distance?,
                @SerializedName("probability")
                val probability: Probability?
            ) {
                /**
                 * Lot data reuses LocationDTO.PaymentProviderDTO for both the singular
                 * paymentProviderConfiguration key and the plural paymentProviderConfigurations
                 * key, exposed as paymentProvider and paymentProviders, so a response may fill
                 * either, both or neither.
                 */
                data class LotDetails(
                    @SerializedName("locationId")
                    val locationId: String?,
                    @SerializedName("name")
                    val name: String?,
                    @SerializedName("vendorName")
                    val vendorName: String?,
                    @SerializedName("vendorRegionSystemName")
                    val vendorRegionSystemName: String?,
                    @SerializedName("status")
                    val status: String?,
                    @SerializedName("allowExtend")
                    val allowExtend: Boolean?,
                    @SerializedName("isStallBased")
                    val isStallBased: Boolean?,
                    @SerializedName("isPlateBased")
                    val isPlateBased: Boolean?,
                    @SerializedName("currency")
                    val currency: String?,
                    @SerializedName("countryCode")
                    val countryCode: String?,
                    @SerializedName("promptForCvv")
                    val promptForCvv: Boolean?,
                    @SerializedName("stall")
                    val stall: String?,
                    @SerializedName("lotMessages")
                    val lotMessages: List<LotMessage?>?,
                    @SerializedName("isReverseLookup")
                    val isReverseLookup: Boolean?,
                    @SerializedName("allowVisitors")
                    val allowVisitors: Boolean?,
                    @SerializedName("vendorLotId")
                    val vendorLotId: String?,
                    @SerializedName("acceptedPaymentTypes")
                    val acceptedPaymentTypes: List<String?>?,
                    @SerializedName("fps")
                    val fps: Fps?,
                    @SerializedName("locationAttributes")
                    val locationAttributes: List<LocationAttribute?>?,
                    @SerializedName("isPremierBays")
                    val isPremierBays: Boolean?,
                    @SerializedName("distance")
                    val distance: Distance?,
                    @SerializedName("paymentProviderConfiguration")
                    val paymentProvider: LocationDTO.PaymentProviderDTO?,
                    @SerializedName("paymentProviderConfigurations")
                    val paymentProviders: List<LocationDTO.PaymentProviderDTO?>?
                ) {
                    // Key and value pair of free strings; duplicate keys in the JSON array are all
                    // kept in list order.
                    data class LotMessage(
                        @SerializedName("key")
                        val key: String?,
                        @SerializedName("value")
                        val value: String?
                    )

                    // Holds an applies flag plus an optional amount, and the two are not tied
                    // together, so applies can be true while amountApplicable is null.
                    data class Fps(
                        @SerializedName("applies")
                        val applies: Boolean?,
                        @SerializedName("amountApplicable")
                        val amountApplicable: AmountApplicable?
                    ) {
                        /**
                         * The amount is an Int, so a JSON value with a fractional part, such as
                         * 1.5, makes Gson fail the whole parse instead of truncating it.
                         */
                        data class AmountApplicable(
                            @SerializedName("amount")
                            val amount: Int?,
                            @SerializedName("currency")
                            val currency: String?
                        )
                    }

                    // Name and value pair of free strings, parsed without validating either side.
                    data class LocationAttribute(
                        @SerializedName("name")
                        val name: String?,
                        @SerializedName("value")
                        val value: String?
                    )
                }

                /**
                 * Used both on an aggregate and inside its lot details; value is an Int while
                 * quantity is a Double, and no conversion links them here.
                 */
                data class Distance(
                    @SerializedName("value")
                    val value: Int?,
                    @SerializedName("unit")
                    val unit: String?,
                    @SerializedName("quantity")
                    val quantity: Double?
                )

                /**
                 * Wraps one Int, so a non-integer probability in the JSON fails the parse.
                 */
                data class Probability(
                    @SerializedName("value")
                    val value: Int?
                )
            }
        }
    }
}
