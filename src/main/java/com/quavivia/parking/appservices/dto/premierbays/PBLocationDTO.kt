package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** A premier bays car park, as the premier bays host describes it. */
data class PBLocationDTO(
    @SerializedName("id") val id: Long,
    @SerializedName("location") val location: String?,
    @SerializedName("vendorLocationId") val vendorLocationId: String?,
    @SerializedName("totalBays") val totalBays: Int,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("address") val address: String?,
    @SerializedName("taxCode") val taxCode: String?,
    @SerializedName("vendorId") val vendorId: String?,
)
