/*
 * Holds one merchant's record as a Gson-mapped data class, with each property bound through
 * @SerializedName to a JSON key of the same spelling. The nested currentParkingBalance is a
 * MonetaryValueDTO, so its amount and currency are carried together as one object.
 */
package com.quavivia.parking.appservices.dto.coupons

import com.google.gson.annotations.SerializedName

/**
 * Properties typed with ? are the ones this declaration lets be null: memberId, vendorName,
 * homeLocationName, and the city, state, postal and country parts of the address. All other
 * properties are declared non-null.
 */
data class MerchantDTO(
    @SerializedName("merchantId") val merchantId: String,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("vendorId") val vendorId: String,
    @SerializedName("vendorName") val vendorName: String?,
    @SerializedName("name") val name: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("homeLocationNumber") val homeLocationNumber: String,
    @SerializedName("homeLocationName") val homeLocationName: String?,
    @SerializedName("currentParkingBalance") val currentParkingBalance: MonetaryValueDTO,
    @SerializedName("discountPercentage") val discountPercentage: Double,
    @SerializedName("paymentVendorDetails") val paymentVendorDetails: String,
    @SerializedName("streetAddress") val streetAddress: String,
    @SerializedName("city") val city: String?,
    @SerializedName("stateProvinceCode") val stateProvinceCode: String?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("minPurchaseForDiscount") val minPurchaseForDiscount: Double,
    @SerializedName("visibleInApp") val visibleInApp: Boolean,
    @SerializedName("contact") val contact: String
)
