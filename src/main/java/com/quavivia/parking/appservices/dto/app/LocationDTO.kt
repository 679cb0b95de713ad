/*
 * A parking location from the inventory, held as JSON-mapped properties whose Kotlin names match
 * their keys one for one. Every top-level property is nullable and defaults to null, so
 * LocationDTO() with no arguments is valid, and callers must check each value. A location may
 * carry a single paymentProviderConfiguration, a list under paymentProviderConfigurations, both or
 * neither, since the two keys are read independently. ParkingSessionDTO nests its own smaller
 * LocationDTO with the same simple name.
 */
package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName

/**
 * A parking location of the inventory. The class has no adapter of its own in the tree: its
 * fields are the inventory's location object; the nested types come from their adapters.
 */
data class LocationDTO(
    @SerializedName("locationId")
    val locationId: String? = null,
    @SerializedName("advertisedLocationNumber")
    val advertisedLocationNumber: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("vendorName")
    val vendorName: String? = null,
    @SerializedName("vendorId")
    val vendorId: Int? = null,
    @SerializedName("vendorRegionSystemName")
    val vendorRegionSystemName: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("allowExtend")
    val allowExtend: Boolean? = null,
    @SerializedName("isStallBased")
    val isStallBased: Boolean? = null,
    @SerializedName("isPlateBased")
    val isPlateBased: Boolean? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("promptForCvv")
    val promptForCvv: Boolean? = null,
    @SerializedName("stall")
    val stall: String? = null,
    @SerializedName("lotMessages")
    val lotMessages: List<LotMessageDTO>? = null,
    @SerializedName("isReverseLookup")
    val isReverseLookup: Boolean? = null,
    @SerializedName("allowVisitors")
    val allowVisitors: Boolean? = null,
    @SerializedName("vendorLotId")
    val vendorLotId: String? = null,
    @SerializedName("acceptedPaymentTypes")
    val acceptedPaymentTypes: List<String>? = null,
    @SerializedName("fps")
    val fps: FpsDTO? = null,
    @SerializedName("isPremierBays")
    val isPremierBays: Boolean? = null,
    @SerializedName("isOffStreet")
    val isOffStreet: Boolean? = null,
    @SerializedName("parkingWorkflowType")
    val parkingWorkflowType: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("timeZone")
    val timeZone: String? = null,
    @SerializedName("distance")
    val distance: DistanceDTO? = null,
    @SerializedName("paymentProviderConfiguration")
    val paymentProviderConfiguration: PaymentProviderDTO? = null,
    @SerializedName("paymentProviderConfigurations")
    val paymentProviderConfigurations: List<PaymentProviderDTO>? = null,
) {

    // How far away the location is, as a unit string and a quantity. Nothing here converts between
    // units, so quantity means something only when read together with unit.
    data class DistanceDTO(
        @SerializedName("unit")
        val unit: String?,
        @SerializedName("quantity")
        val quantity: Double?,
    )

    // One payment gateway for the location: its name, the names of the payment methods it takes,
    // and its settings. The settings type is written in full as
    // LocationDTO.PaymentProviderDTO.ConfigurationDTO, the class nested just below.
    data class PaymentProviderDTO(
        @SerializedName("gateway")
        val gateway: String?,
        @SerializedName("supportedPaymentMethods")
        val supportedPaymentMethods: List<String>?,
        @SerializedName("configuration")
        val configuration: LocationDTO.PaymentProviderDTO.ConfigurationDTO?,
    ) {

        /**
         * The gateway's settings, held as three nullable strings: terminal id, merchant account id
         * and tokenization key.
         */
        data class ConfigurationDTO(
            @SerializedName("terminalId")
            val terminalId: String?,
            @SerializedName("merchantAccountId")
            val merchantAccountId: String?,
            @SerializedName("tokenizationKey")
            val tokenizationKey: String?,
        )
    }

    // One lot message as a key and value pair. lotMessages keeps these as a list in JSON order,
    // and nothing removes repeated keys.
    data class LotMessageDTO(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: String?,
    )

    // applies is a non-null Boolean. amountApplicable may still be null even when applies is true,
    // because nothing here ties the two together.
    data class FpsDTO(
        @SerializedName("applies")
        val applies: Boolean,
        @SerializedName("amountApplicable")
        val amountApplicable: LocationDTO.FpsDTO.MoneyDTO?,
    ) {

        /**
         * The amount is a non-null Double and the currency is an optional plain string, unlike
         * MonetaryValueDTO, which holds a CurrencyEnum.
         */
        data class MoneyDTO(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("currency")
            val currency: String?,
        )
    }
}
