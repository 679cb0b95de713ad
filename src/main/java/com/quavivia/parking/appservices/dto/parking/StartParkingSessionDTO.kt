package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class StartParkingSessionDTO(
    @SerializedName("parkingAccountId")
    val parkingAccountId: String?,
    @SerializedName("locationId")
    val locationId: String?,
    @SerializedName("stall")
    val stall: String?,
    @SerializedName("rateOptionId")
    val rateOptionId: String?,
    @SerializedName("licensePlate")
    val licensePlate: String?,
    @SerializedName("duration")
    val duration: DurationDTO?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("expireTime")
    val expireTime: String?,
    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethodDTO?,
    @SerializedName("paymentMode")
    val paymentMode: PaymentModeDTO?,
    @SerializedName("quoteId")
    val quoteId: String?,
    @SerializedName("userSelectablePromotionId")
    val userSelectablePromotionId: String?,
    @SerializedName("allowDuplicateParking")
    val allowDuplicateParking: Boolean?,
    @SerializedName("cvv")
    val cvv: String?,
)
