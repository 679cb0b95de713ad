/*
 * Gson-mapped promotion cost, pairing a nullable amount with a nullable currency string.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

data class PromotionCostDTO(
        @SerializedName("amount")
        val amount: Double?,

        @SerializedName("currency")
        val currency: String?
)
