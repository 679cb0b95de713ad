package app.payment.card.cvv

/** The CVV input (and, in the card form, the raw number input) with its length check. */
internal typealias CvvModel = CreditCardCVVModel
