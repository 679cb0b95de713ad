/*
 * Derives the logos, lengths and hint for the payment methods a partly typed card number could
 * still match. Exactly one match uses that method's values. No match uses the unknown logo and
 * hint. Several matches show every logo, with the default layout.
 */
package app.payment.card

import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * Card type
 * @param possibleCreditCardMethods possible credit card methods
 */
class CardType(possibleCreditCardMethods: List<PaymentMethodType>) {

    companion object {
        val UNKNOWN_LOGO = R.drawable.dtpl_unknown_card

        /** Loads the card type constants before a card form reads them. */
        fun initialize() = Unit
    }

    /**
     * Set only for exactly one method, so that case drives all derived values below.
     */
    private val paymentType = when (possibleCreditCardMethods.size) {
        1 -> possibleCreditCardMethods.first()
        else -> null
    }

    val isSingleType = possibleCreditCardMethods.size == 1
    /**
     * Zero when the method is not yet known.
     */
    val cvvLength = paymentType?.cvvLength ?: 0
    val paymentMethod = paymentType
    val logos = when {
        paymentType != null -> listOf(paymentType.logo)
        possibleCreditCardMethods.isEmpty() -> listOf(UNKNOWN_LOGO)
        else -> possibleCreditCardMethods.map { it.logo }
    }
    /**
     * Only an empty match list gives a hint.
     */
    val hintRes = when {
        paymentType != null -> null
        possibleCreditCardMethods.isEmpty() -> R.string.datatrans_sdk_unknown_card_hint
        else -> null
    }

    /**
     * Without a single method, the number is treated as 16 digits, with spaces at positions 4, 8
     * and 12.
     */
    val numberLength = paymentType?.numberLength ?: 16
    val numberSpaces = paymentType?.numberSpaces ?: listOf(4, 8, 12)

}
