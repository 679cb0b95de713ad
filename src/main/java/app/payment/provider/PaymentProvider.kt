package app.payment.provider

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** A payment method that an optional module provides, and which it may switch off. */
internal interface PaymentProvider {
    fun isDisabled(): Boolean
    fun paymentMethodType(): PaymentMethodType?
}
