package com.quavivia.parking.appservices.services.corporate.model

/** A company's payment account that its parkers may pay with. */
data class CorpSharedPaymentAccount(
    val paymentAccountId: String,
    val description: String,
    val corporateClientId: String,
    val paymentCardType: String,
    val zipCode: String,
)
