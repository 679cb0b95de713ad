package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A premier bays session: quoted (id 0) or bought. */
data class PBSessionItemDTO(
    @SerializedName("id") val id: Long,
    @SerializedName("location") val location: String?,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("startTime") val startTime: Date?,
    @SerializedName("endTime") val endTime: Date?,
    @SerializedName("createdAt") val createdAt: Date?,
    @SerializedName("createdBy") val createdBy: String?,
    @SerializedName("locationName") val locationName: String?,
    @SerializedName("ticketType") val ticketType: String?,
    @SerializedName("extBay") val extBay: String?,
    @SerializedName("transactionAmount") val transactionAmount: Double,
    @SerializedName("vatAmount") val vatAmount: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("isExtensionAllowed") val isExtensionAllowed: Boolean,
    @SerializedName("periodType") val periodType: String?,
    @SerializedName("licensePlates") val licensePlates: List<String>?,
    @SerializedName("vehicleIDs") val vehicleIDs: List<String>?,
)
