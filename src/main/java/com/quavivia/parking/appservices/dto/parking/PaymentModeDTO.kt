package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

/** How a parking session is paid: now, or free of charge. */
enum class PaymentModeDTO {
    @SerializedName("Paid") PAID,
    @SerializedName("Free") FREE
}
