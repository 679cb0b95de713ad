package com.quavivia.parking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum

/** Writes a card number the way the card shows it: Amex in groups of 4, 6 and 5 digits, other cards in groups of 4. */
object PaymentCardFormatter {

    @JvmStatic
    fun formatPaymentCardString(cardNumber: String, cardType: CreditCardTypeEnum?): String {
        val digits = cardNumber.replace(" ", "")
        val groups = if (cardType == CreditCardTypeEnum.CreditCardType_Amex) listOf(4, 6, 5) else List(digits.length / 4 + 1) { 4 }
        val parts = mutableListOf<String>()
        var start = 0
        for (size in groups) {
            if (start >= digits.length) break
            val end = minOf(start + size, digits.length)
            parts.add(digits.substring(start, end))
            start = end
        }
        if (start < digits.length) parts.add(digits.substring(start))
        return parts.joinToString(" ")
    }
}
