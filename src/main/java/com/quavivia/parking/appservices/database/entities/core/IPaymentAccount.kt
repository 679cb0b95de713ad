package com.quavivia.parking.appservices.database.entities.core

/**
 * A stored way to pay: a card ([PaymentAccount]) or a phone bill account
 * ([com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount]).
 */
interface IPaymentAccount {
    val paymentAccountId: String

    /** The expiry month as shown, for example "3". */
    fun expiryMonthAsString(): String

    /** The expiry year as shown, for example "2027". */
    fun expiryYearAsString(): String
}
