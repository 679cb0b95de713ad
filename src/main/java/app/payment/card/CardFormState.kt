package app.payment.card

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** What the card form has collected so far. */
internal data class CardFormState(val number: String, val type: PaymentMethodType?) {
    companion object {
        fun empty() = CardFormState("", null)
    }
}
