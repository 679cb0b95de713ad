package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class AuthorizeOrderDTO(
    @SerializedName("payload")
    val payload: AuthorizeOrderDTO.PayloadDTO?,
) {

    data class PayloadDTO(
        @SerializedName("paymentMethodNonce")
        val paymentMethodNonce: String?,
    )
}
