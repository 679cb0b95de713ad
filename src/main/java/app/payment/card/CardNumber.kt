/*
 * Checks a card number against the card type detected for it. The number is valid only when
 * exactly one payment method matched, its length equals that method's number length, and its
 * digits pass the Luhn checksum. The hint is chosen from the same checks.
 */
package app.payment.card

import ch.datatrans.payment.R

/**
 * Card number model
 * @param number card number
 * @param cardType card type
 */
class CardNumber(val number: String, val cardType: CardType) {

    companion object {
        /**
         * An empty method list makes this not a single type, so it is never valid and shows the
         * unknown-card hint.
         */
        val EMPTY = CardNumber("", CardType(listOf()))
    }

    val lengthValid by lazy { number.length == cardType.numberLength }
    val luhnValid by lazy {

        // toLongOrNull returns null for empty or non-digit text, which gives false.
        number.toLongOrNull()?.let {
            number.map { it.toString().toInt() }
                .reversed()
                .mapIndexed { index, digit ->
                    if (index % 2 != 0) {
                        // Doubling mod 9 gives the doubled digit's digit sum, e.g. 7 gives 14 % 9
                        // = 5 = 1 + 4; 9 would give 0, so it keeps 9.
                        if (digit != 9) {
                            (digit * 2) % 9
                        } else 9
                    } else digit
                }
                .sum() % 10 == 0
        } ?: false
    }

    val valid by lazy {
        cardType.isSingleType && lengthValid && luhnValid
    }

    val hintRes by lazy {
        // A full-length single-type number that fails Luhn gets the incorrect-number hint.
        // Otherwise the type's own hint is used.
        if (cardType.isSingleType && lengthValid && !isValid) {
            R.string.datatrans_sdk_incorrect_number_hint
        } else {
            cardType.hintRes
        }
    }

    val isValid: Boolean
        get() = valid

    val isEmpty by lazy { number.isEmpty() }
}
