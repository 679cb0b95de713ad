package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class StopParkingSessionDTO(
    @SerializedName("action")
    val action: String?,
    @SerializedName("userSelectablePromotionId")
    val userSelectablePromotionId: String?,
)
