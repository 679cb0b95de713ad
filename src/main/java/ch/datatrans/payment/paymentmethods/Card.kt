package ch.datatrans.payment.paymentmethods

/** A card entered in the card form. */
class Card(
    val type: PaymentMethodType,
    val number: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val cvv: String?,
)
