package ch.datatrans.payment.paymentmethods

/** A saved card for which only the CVV is asked again. */
class CvvOnlyCard(
    val type: PaymentMethodType,
    val alias: String,
    val cvv: String?,
)
