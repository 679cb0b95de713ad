package com.quavivia.parking.appservices.dto.app

/**
 * Written from its callers: the Google Pay payment token the wallet hands back, as the parking
 * call sends it (the new-generation form of GooglePayToken).
 */
data class GooglePayTokenDTO(
    val lastFourDigits: String,
    val paymentNetwork: String,
    val tokenMap: Map<String, String>
)
