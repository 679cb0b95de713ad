/*
 * Holds one payment card's details as an immutable value: the card type enum, with number, start
 * and expiry dates, holder name, email, zip code and CVV kept as strings.
 */
package com.quavivia.parking.appservices.model.payment

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum

data class CardInfo(val type: CreditCardTypeEnum,
               val number: String,
               val startYear: String,
               val startMonth: String,
               val expiryYear: String,
               val expiryMonth: String,
               val name: String,
               val email: String,
               val zipCode: String,
               val CVV: String)
