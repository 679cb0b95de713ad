/*
 * Groups an account's payment cards and mno entries, and either list is null when its JSON key is
 * absent.
 */
package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName

data class PaymentAccountDTO(
        @SerializedName("paymentCards")
        val paymentCards: List<PaymentCardDto>?,
        @SerializedName("mno")
        val mno: List<MnoDto>?
)
