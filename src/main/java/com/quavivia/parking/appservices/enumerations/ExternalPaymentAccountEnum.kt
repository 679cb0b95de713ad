package com.quavivia.parking.appservices.enumerations


/**
 * Written from its callers: the payment methods outside the stored cards, each under the fixed
 * payment account id it is kept and chosen by.
 */
enum class ExternalPaymentAccountEnum(val paymentAccountId: String) {
    GooglePay("000000-GooglePay-00000"),
    PayPal("000000-PayPal-00000"),
    Melrivel("000000-Melrivel-00000")
}
